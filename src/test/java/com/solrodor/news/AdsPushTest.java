/*
 * Drives whole app screens through Robolectric against a local content server. Before each test
 * the server starts on a free port and onboarding is marked done. After each test the content jobs
 * are ended before the server stops. The tests cover an article's recommendation row and its
 * single visibility report, and the launcher's article extra. They also cover a campaign launch
 * whose URL placeholders are filled from device ID and location, and push tags following topic
 * selection. Each wait goes through AppRun.runUntil, which runs the main looper until a condition
 * holds or the timeout fails the test. Views are found by a depth-first walk of the view tree.
 */
package com.solrodor.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.calrario.geowavesdk.WebViewManager;
import com.calrario.geowavesdk.GeowaveApi;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.newcastle.chronicle.R;
import com.solrodor.library.MirrorInitializer;
import com.solrodor.library.ObjectGraph;
import com.solrodor.library.data.config.ConfigurationManager;
import com.solrodor.library.manager.TacoRefreshManager;
import com.solrodor.news.ui.activity.article_detail.SingleArticleActivity;
import com.solrodor.news.ui.activity.splash.SplashActivity;
import com.solrodor.news.ui.view.TaboolaRecommendationsView;
import com.solrodor.news.utils.ActiveTopicsManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;
import java.util.function.Predicate;

import contentserver.ContentServer;

/** Taboola and adverts under an article, the launcher's push extras, a Geowave campaign and the push tags. */
@RunWith(RobolectricTestRunner.class)
public class AdsPushTest {

    /**
     * Robolectric's application for the running test; each test gets a fresh one.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private ContentServer server;

    @Before
    public void startApp() throws IOException {
        // Port 0 lets the server take a free port; its base URL is written into the app's
        // settings.
        server = AppRun.startContent(0);
        // Without this, a launch would stop at onboarding or the location prompt.
        AppRun.firstRunDone();
    }

    @After
    public void stopContent() throws InterruptedException {
        // Jobs are ended before the server stops, so no running job of this test carries into the
        // next test's application.
        AppRun.endJobs();
        server.stop();
    }

    /** The topic list, fetched as at the first run, hands over the articles URL. */
    private static void topicsFetched() throws Exception {
        // The article URLs come from the topic list, so tests that open articles need it stored
        // first.
        Future<Boolean> fetched = TacoRefreshManager.INSTANCE.fetchTacoListAsync();
        AppRun.runUntil(fetched::isDone, 10000);
        // get() does not block here, because runUntil returned only once the future was done;
        // false fails the test.
        assertTrue(fetched.get());
    }

    @Test
    public void anArticleShowsOneTaboolaRecommendationReportsItVisibleAndNoAdvert() throws Exception {
        topicsFetched();
        // Sends the recommendation requests to the local server rather than the real service.
        new ConfigurationManager(app).saveTaboolaBaseUrl(server.baseUrl());
        List<String> sent = new CopyOnWriteArrayList<>();
        // Records the URL of every request finished by the app's shared Volley queue. The test
        // streams over the list while requests may still finish, so a copy-on-write list avoids
        // concurrent modification.
        new ObjectGraph().get(RequestQueue.class).addRequestFinishedListener(request -> sent.add(request.getUrl()));

        Intent intent = SingleArticleActivity.createIntent(app, server.baseUrl() + "news/local/old-bridge-reopens-article-1001");
        Activity article = Robolectric.buildActivity(SingleArticleActivity.class, intent).setup().get();
        // Waits for the recommendation request and for an article list of more than two items, so
        // the last position lies past the article body.
        AppRun.runUntil(() -> sent.stream().anyMatch(url -> url.contains("recommendations.get"))
                && list(article) != null && list(article).getAdapter().getItemCount() > 2, 10000);
        // The failure message prints every recorded URL.
        assertTrue(sent.toString(), sent.stream().anyMatch(url -> url.contains("recommendations.get?app.type=mobile&app.name=com.newcastle.chronicle&")));

        // Scrolling to the last item brings the recommendation row on screen, which is what
        // triggers the visibility report.
        list(article).smoothScrollToPosition(list(article).getAdapter().getItemCount() - 1);
        AppRun.runUntil(() -> sent.stream().anyMatch(url -> url.contains("notify-visible")), 10000);
        // The report must name the response id that the server's recommendation answer carries.
        assertTrue(sent.stream().anyMatch(url -> url.contains("notify-visible") && url.contains("response.id=rec-1")));
        // Once per opened article: scrolling to it again reports nothing more.
        list(article).smoothScrollToPosition(0);
        // Waiting for the scroll to settle at the top makes the next scroll bring the row back
        // into view afresh.
        AppRun.runUntil(() -> list(article).getScrollState() == RecyclerView.SCROLL_STATE_IDLE, 5000);
        list(article).smoothScrollToPosition(list(article).getAdapter().getItemCount() - 1);
        // This condition only lets the looper and real clock run for 1.5 s, long enough for a
        // second report to show up if one were sent.
        long settled = System.currentTimeMillis() + 1500;
        AppRun.runUntil(() -> System.currentTimeMillis() > settled, 5000);
        assertEquals(1, sent.stream().filter(url -> url.contains("notify-visible")).count());
        LinearLayout row = recommendations(article);
        // One child means the row shows one recommendation.
        assertEquals(1, row.getChildCount());
        assertEquals("Cup draw made", ((TextView) row.getChildAt(0).findViewById(R.id.taboola_name)).getText().toString());
        // The in-article advert got no fill: its placeholder stays and no ad shows.
        assertTrue(find(list(article), view -> view.getId() == R.id.article_mpu_placeholder).isShown());
        // find returns null when no visible ad view exists anywhere in the list.
        assertEquals(null, find(list(article), view -> view instanceof PublisherAdView && view.isShown()));
    }

    @Test
    public void theLauncherExtraArticleIdOpensThatArticleAfterTheSplash() throws Exception {
        topicsFetched();
        // The launcher carries the article ID as an intent extra, as a push payload would.
        Intent launch = new Intent(app, SplashActivity.class).putExtra("articleID", "1002");
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        AppRun.runUntil(() -> shadowOf(splash).peekNextStartedActivity() != null, 10000);

        // Unlike peek, this takes the intent off the queue.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(SingleArticleActivity.class.getName(), next.getComponent().getClassName());
        // The controller is kept so the article can be closed at the end.
        ActivityController<SingleArticleActivity> opened = Robolectric.buildActivity(SingleArticleActivity.class, next).setup();
        Activity article = opened.get();
        // Waits until the article's headline appears anywhere in the window.
        AppRun.runUntil(() -> find(article.getWindow().getDecorView(), view -> view instanceof TextView
                && ((TextView) view).getText().toString().equals("A late goal settles the derby")) != null, 10000);
        // Closed, so its content retries stop: the statics outlive the test, and a retry's row id
        // would name another article in the next test's database.
        opened.pause().stop().destroy();
    }

    @Test
    public void aCampaignIntentOpensItsPageWithThePlaceholdersFilledInsteadOfTheArticle() {
        // Fixes the device ID and a last known passive location. These fill the campaign URL's
        // device and position placeholders.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "handset-1");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.PASSIVE_PROVIDER);
        here.setLatitude(54.5);
        here.setLongitude(-1.5);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.PASSIVE_PROVIDER, here);
        // As the location prompt reports a granted permission.
        GeowaveApi.locationPermissionGranted();

        Intent campaign = new Intent(app, SplashActivity.class)
                .putExtra("articleID", "1002")
                .putExtra("gwCampaignID", "42")
                .putExtra("gwURL", "https://offers.example/c?id=@CampaignID&device=@HandsetUDID&at=@Latitude,@Longitude");
        // Initialization is awaited first, because the started activity is read right after setup
        // with no looper run in between.
        AppRun.runUntil(MirrorInitializer::isInitialized, 10000);
        Activity splash = Robolectric.buildActivity(SplashActivity.class, campaign).setup().get();

        Intent page = shadowOf(splash).getNextStartedActivity();
        assertEquals(WebViewManager.class.getName(), page.getComponent().getClassName());
        // Filled from the extras: @CampaignID becomes 42, @HandsetUDID becomes handset-1, and
        // @Latitude,@Longitude becomes 54.5,-1.5.
        String url = "https://offers.example/c?id=42&device=handset-1&at=54.5,-1.5";
        assertEquals(url, page.getStringExtra("gwURL"));
        Activity web = Robolectric.buildActivity(WebViewManager.class, page).setup().get();
        WebView webView = (WebView) find(web.getWindow().getDecorView(), view -> view instanceof WebView);
        // The web view must load exactly the filled URL.
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());

        // The campaign's page takes the place of the article the same launch names.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void pushStartsOffWithNoChoiceStoredAndTakesTheTopicTags() {
        // No notification choice is stored yet, so the app starts with push off.
        assertFalse(AppRun.pushSettings().getBoolean("enabled", true));

        ActiveTopicsManager topics = new ActiveTopicsManager();
        topics.setTopicSelected("politics", true);
        topics.setTopicSelected("top-stories", false);
        // Selection changes reach the stored tags only when pushed.
        topics.pushTagChanges();
        // The push is applied off the test's call, so this waits for a non-empty tag set.
        AppRun.runUntil(() -> !AppRun.pushSettings().getStringSet("tags", Collections.emptySet()).isEmpty(), 5000);
        // Only politics is selected, so top-stories is absent.
        assertEquals(Collections.singleton("politics"), AppRun.pushSettings().getStringSet("tags", null));

        // Deselected after that push, the topic's tag goes.
        topics.setTopicSelected("politics", false);
        topics.pushTagChanges();
        // The stored set is read with a null default, so the key is expected to stay present and
        // hold an empty set.
        AppRun.runUntil(() -> AppRun.pushSettings().getStringSet("tags", null).isEmpty(), 5000);
    }

    private static RecyclerView list(Activity activity) {
        // Null until the article layout is inflated, which the wait conditions check before use.
        return activity.findViewById(R.id.article_content_recycle_view);
    }

    private static LinearLayout recommendations(Activity activity) {
        // Searches the whole window, because the recommendation view need not be a direct child of
        // the list.
        View view = find(activity.getWindow().getDecorView(), candidate -> candidate instanceof TaboolaRecommendationsView);
        return view == null ? null : view.findViewById(R.id.recommendation_container);
    }

    /**
     * Pre-order depth-first search that also tests the root. It returns the first match in child
     * order, or null.
     */
    private static View find(View view, Predicate<View> wanted) {
        if (wanted.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), wanted);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
