/*
 * Checks how TacoListRequest turns a parsed topic list into stored tacos, on-boarding data and a
 * selection. receive builds JSON from nativeMobile groups and a topicsOrder array, parses it with
 * TacosListJsonParser, and runs the on-boarding step and then the tacos step against the fixture's
 * database and TacoHelper. Calling receive more than once shows what a new list keeps from the old
 * one: the user's selection survives while its tacos still exist, and the server's default
 * selection returns when none of them is left.
 */
package com.solrodor.library.data.network.request;

import static com.solrodor.library.data.DatabaseFixture.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.solrodor.library.MirrorInitializer;
import com.solrodor.library.data.DatabaseFixture;
import com.solrodor.library.data.cache.dbcache.OnBoardingDataStore;
import com.solrodor.library.data.cache.dbcache.TacosListDataStore;
import com.solrodor.library.data.config.ConfigurationManager;
import com.solrodor.library.data.data.Taco;
import com.solrodor.library.data.data.tacos.OnBoarding;
import com.solrodor.library.parsers.TacosListJsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TacoListRequestTest {

    /**
     * Group news with two tacos. Only top-stories carries selected true, which makes it the
     * default selection.
     */
    private static final String NEWS_GROUP = "{'endpoint':'news','settingsTitle':'News','content':["
            + "{'key':'top-stories','name':'Top Stories','selected':true},{'key':'politics','name':'Politics'}]}";
    /**
     * Group football with one taco that has icon text and a tracking id.
     */
    private static final String FOOTBALL_GROUP = "{'endpoint':'football','settingsTitle':'Football','content':["
            + "{'key':'city','name':'City','iconText':'e901','trackingId':'t-city'}]}";
    /**
     * politics comes before top-stories, so the stored news tacos follow this order rather than
     * the group's. No group has a weather taco.
     */
    private static final String NEWS_ORDER = "{'topicKey':'politics','topicGroupKey':'news'},"
            + "{'topicKey':'top-stories','topicGroupKey':'news'},{'topicKey':'weather','topicGroupKey':'news'}";
    /**
     * city is listed once under sport, which no group object has, and once under football, where
     * it does match.
     */
    private static final String ORDER = NEWS_ORDER + ",{'topicKey':'city','topicGroupKey':'sport'},"
            + "{'topicKey':'city','topicGroupKey':'football'}";

    private DatabaseFixture fixture;
    private SQLiteDatabase db;

    @Before
    public void setUp() {
        fixture = new DatabaseFixture();
        db = fixture.database.getWritableDatabase();
        // The request's URL is read through the started initializer and the configuration manager.
        MirrorInitializer.setInstance(new MirrorInitializer(RuntimeEnvironment.getApplication(), fixture.graph, false, null));
        fixture.graph.register(ConfigurationManager.class, new ConfigurationManager(RuntimeEnvironment.getApplication()));
    }

    private void receive(String order, String... groups) throws Exception {
        StringBuilder nativeMobile = new StringBuilder();
        for (String group : groups) {
            // Adds a comma before each group except the first.
            nativeMobile.append(nativeMobile.length() == 0 ? "" : ",").append(group);
        }
        TacosListJsonParser parser = new TacosListJsonParser(
                json("{'nativeMobile':[" + nativeMobile + "],'topicsOrder':[" + order + "]}").getBytes("UTF-8"));
        TacoListRequest request = new TacoListRequest(null, null);
        // Both steps share one parser and one database, with the on-boarding step run first.
        request.processOnBoardingData(db, fixture.tacoHelper, parser);
        request.processTacosData(db, fixture.tacoHelper, parser);
    }

    private static List<String> keys(List<Taco> tacos) {
        List<String> keys = new ArrayList<>();
        for (Taco taco : tacos) {
            keys.add(taco.getKey());
        }
        return keys;
    }

    @Test
    public void topicListIsStoredByGroupInTopicOrderKeepingOnlyMatchingTopics() throws Exception {
        receive(ORDER, NEWS_GROUP, FOOTBALL_GROUP);

        // "city.sport" has no group "sport" and "weather" has no server object: both are left out.
        assertEquals(List.of("politics", "top-stories"), keys(fixture.tacoHelper.getTacosWith("news")));
        Taco city = fixture.tacoHelper.getTacosWith("football").get(0);
        assertEquals("City", city.getName());
        assertEquals("e901", city.getIconText());
        assertEquals("t-city", city.getTrackingId());

        OnBoarding onBoarding = new OnBoardingDataStore().get();
        // With two groups sent, on-boarding reports two pages.
        assertEquals(2, onBoarding.getNumOfPages());
        // The full list holds one list of tacos per group. Index 1 is football, which holds only
        // city.
        List<List<Taco>> full = (List<List<Taco>>) new TacosListDataStore().getObject(TacosListDataStore.KEY_FULL_TACO_LIST);
        assertEquals(List.of("city"), keys(full.get(1)));
    }

    @Test
    public void selectionSurvivesANewListAndFallsBackToTheDefaultWhenNoneIsLeft() throws Exception {
        receive(ORDER, NEWS_GROUP, FOOTBALL_GROUP);
        // Only top-stories was sent as selected, so it is the first selection.
        assertEquals(List.of("top-stories"), keys(fixture.tacoHelper.getSelectedTacos()));

        // The user swaps top-stories for city. Sending the same list again keeps that choice, and
        // city then becomes the first taco key.
        fixture.tacoHelper.changeTacoSelection("city", true);
        fixture.tacoHelper.changeTacoSelection("top-stories", false);
        receive(ORDER, NEWS_GROUP, FOOTBALL_GROUP);
        assertEquals(List.of("city"), keys(fixture.tacoHelper.getSelectedTacos()));
        assertEquals("city", fixture.tacoHelper.getFirstTacoKey());

        // Dropping the football group removes its tacos, which leaves no selection: the server's
        // default selection comes back.
        receive(NEWS_ORDER, NEWS_GROUP);
        assertTrue(fixture.tacoHelper.getTacosWith("football").isEmpty());
        assertEquals(List.of("top-stories"), keys(fixture.tacoHelper.getSelectedTacos()));
        // The first news taco, politics, is not marked as a selected container.
        assertFalse(fixture.tacoHelper.getTacosWith("news").get(0).isSelectedContainer());
    }
}
