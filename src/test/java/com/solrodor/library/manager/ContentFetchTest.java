/*
 * Runs the app's fetch path against a ContentServer that serves files from a temporary folder.
 * setUp starts the MirrorInitializer and waits up to ten seconds for it. It then writes the topic
 * list and one topic response, starts the server, points the developer base URL at it and
 * registers this object for bus events. Each test calls a manager and then uses awaitEvent, which
 * runs the main looper and polls the collected events until the wanted type appears. After that,
 * the test checks the database or configuration through the object graph.
 */
package com.solrodor.library.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.DatabaseUtils;
import android.os.Looper;

import com.solrodor.library.FeatureFlags;
import com.solrodor.library.MirrorInitializer;
import com.solrodor.library.ObjectGraph;
import com.solrodor.library.data.cache.dbcache.MirrorDatabaseHelper;
import com.solrodor.library.data.cache.dbcache.dbhelper.ArticleTypeHelper;
import com.solrodor.library.data.cache.dbcache.dbhelper.ContentTypeHelper;
import com.solrodor.library.data.cache.dbcache.dbhelper.TacoHelper;
import com.solrodor.library.data.config.ConfigurationManager;
import com.solrodor.library.data.data.Taco;
import com.solrodor.library.event.AllEmptyTacosEvent;
import com.solrodor.library.event.ContentJobProcessDoneEvent;
import com.solrodor.library.event.MirrorBus;
import com.solrodor.library.event.TacoListRequestErrorEvent;
import com.solrodor.library.event.TacoUpdateEvent;
import com.solrodor.news.AppRun;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import contentserver.ContentServer;

/**
 * Fetches through the app's own requests, managers and jobs from a content server on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentFetchTest {

    /**
     * One group with one selected taco, plus an articlesUrl. After fetching, the articles URL
     * reads back as the server's base URL followed by articles/.
     */
    private static final String TACO_LIST = "{\"articlesUrl\": \"articles/\","
            + " \"nativeMobile\": [{\"endpoint\": \"news\", \"settingsTitle\": \"News\","
            + " \"content\": [{\"key\": \"top-stories\", \"name\": \"Top stories\", \"selected\": true}]}],"
            + " \"topicsOrder\": [{\"topicKey\": \"top-stories\", \"topicGroupKey\": \"news\"}]}";

    /**
     * A topic batch with one article, a1, whose own included array holds a single paragraph block.
     * That block gives one content row.
     */
    private static final String TOP_STORIES = "{\"data\": {\"attributes\": {\"timestamp\": 1500000000000}},"
            + " \"included\": [{\"data\": {\"type\": \"news\", \"id\": \"a1\", \"attributes\": {\"headline\": \"Headline\","
            + " \"leadMedia\": null, \"lastModifiedDate\": \"2017-07-14T02:40:00.000Z\","
            + " \"publishedDate\": \"2017-07-14T02:40:00.000Z\", \"createdDate\": \"2017-07-14T02:40:00.000Z\","
            + " \"contentHash\": \"h1\"}},"
            + " \"included\": [{\"data\": {\"type\": \"paragraph\", \"attributes\": {\"text\": \"<p>First</p>\"}}}]}]}";

    /**
     * JUnit creates a fresh folder for each test and deletes it afterwards. The server serves
     * files from its root.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Events gathered by the subscriber methods below, in the order they arrive. awaitEvent scans
     * this list.
     */
    private final List<Object> events = new ArrayList<>();
    private ContentServer server;
    private final ObjectGraph objectGraph = new ObjectGraph();

    @Subscribe
    public void onTacoListStored(AllEmptyTacosEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onTacoListError(TacoListRequestErrorEvent event) {
        events.add(event);
    }

    /**
     * Loading updates are ignored, so only the end of an update counts.
     */
    @Subscribe
    public void onTacoUpdate(TacoUpdateEvent event) {
        if (!event.isLoading()) {
            events.add(event);
        }
    }

    /**
     * Only the content job for a1 counts; events for other articles are dropped.
     */
    @Subscribe
    public void onContentProcessed(ContentJobProcessDoneEvent event) {
        if ("a1".equals(event.getArticleId())) {
            events.add(event);
        }
    }

    @Before
    public void setUp() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        MirrorInitializer initializer = new MirrorInitializer(application, objectGraph, false, new FeatureFlags());
        MirrorInitializer.setInstance(initializer);
        initializer.start2();
        // Polls isInitialized every 20 ms for at most 10 s. If the deadline passes while it is
        // still false, setup carries on without failing.
        for (long deadline = System.currentTimeMillis() + 10000;
                !MirrorInitializer.isInitialized() && System.currentTimeMillis() < deadline; ) {
            Thread.sleep(20);
        }

        write("tacos.json", TACO_LIST);
        write("articles/top-stories.json", TOP_STORIES);
        // start(0) asks for any free port, and baseUrl then gives the address the server actually
        // listens on.
        server = new ContentServer(folder.getRoot().toPath());
        server.start(0);
        // The developer base URL makes the requests built after this point go to this server.
        objectGraph.get(ConfigurationManager.class).saveDevBaseUrl(server.baseUrl());
        // Registered at the end of setup, so events posted during initialisation are not
        // collected.
        MirrorBus.INSTANCE.getBus().register(this);
    }

    @After
    public void tearDown() throws InterruptedException {
        AppRun.endJobs();
        MirrorBus.INSTANCE.getBus().unregister(this);
        server.stop();
    }

    @Test
    public void topicListIsStored() throws InterruptedException {
        objectGraph.get(TacoListManager.class).fetchTacoList();

        awaitEvent(AllEmptyTacosEvent.class);
        assertEquals("top-stories", objectGraph.get(TacoHelper.class).getUserSelectedTacos().get(0).getKey());
        assertEquals(server.baseUrl() + "articles/", objectGraph.get(ConfigurationManager.class).getArticlesUrl());
    }

    @Test
    public void topicListErrorReachesTheErrorPath() throws InterruptedException {
        // With the server stopped, the list request fails, so the error event must arrive and no
        // success event may be collected before it.
        server.stop();

        objectGraph.get(TacoListManager.class).fetchTacoList();

        awaitEvent(TacoListRequestErrorEvent.class);
        assertFalse(events.get(0) instanceof AllEmptyTacosEvent);
    }

    @Test
    public void topicResponseBecomesArticlesAndTheirContentRows() throws InterruptedException {
        // The articles path is saved directly here, because this test fetches no topic list.
        objectGraph.get(ConfigurationManager.class).saveArticlesUrl("articles/");

        objectGraph.get(TacoDataRequestManager.class).requestTaco(Taco.createEmptyTacoWithKey("top-stories"));

        awaitEvent(TacoUpdateEvent.class);
        // Checked once the update ends and before the content job is done: by then the article's
        // verification hash is already stored.
        assertTrue(objectGraph.get(ArticleTypeHelper.class).getVerificationHashFor("top-stories").containsKey("a1"));
        awaitEvent(ContentJobProcessDoneEvent.class);
        // Counts content rows for a1. The single paragraph gives 1, so the null lead media adds no
        // row.
        long contentRows = DatabaseUtils.longForQuery(objectGraph.get(MirrorDatabaseHelper.class).getReadableDatabase(),
                "SELECT COUNT(*) FROM " + ContentTypeHelper.TABLE + " WHERE " + ContentTypeHelper.COLUMN_ARTICLE_ID + " = ?",
                new String[] { "a1" });
        assertEquals(1, contentRows);
    }

    private void write(String path, String content) throws IOException {
        File file = new File(folder.getRoot(), path);
        // Creates the articles directory for the nested topic file.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Each pass runs the queued main-looper tasks and then scans the events. If the type does not
     * appear within 15 s, the check fails and lists every event received.
     */
    private void awaitEvent(Class<?> type) throws InterruptedException {
        for (long deadline = System.currentTimeMillis() + 15000; System.currentTimeMillis() < deadline; ) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Object event : events) {
                if (type.isInstance(event)) {
                    return;
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("No " + type.getSimpleName() + " among " + events);
    }
}
