/*
 * Runs the app's requests and jobs against ContentServer's default files, with the developer base
 * URL saved before the initializer starts. setUp starts the server, saves its URL, registers for
 * bus events, starts the initializer and waits for SetupAndInitFinishedEvent. The tests fetch the
 * topic list and a topic, ask for an article by URL, and make topic requests that fail. Each one
 * waits through await, which runs the main looper until a condition holds or ten seconds pass.
 */
package com.solrodor.library.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Looper;

import com.solrodor.library.FeatureFlags;
import com.solrodor.library.MirrorInitializer;
import com.solrodor.library.ObjectGraph;
import com.solrodor.library.data.cache.dbcache.MirrorDatabaseHelper;
import com.solrodor.library.data.cache.dbcache.dbhelper.ArticleTypeHelper;
import com.solrodor.library.data.cache.dbcache.dbhelper.TacoHelper;
import com.solrodor.library.data.config.ConfigurationManager;
import com.solrodor.library.data.data.Taco;
import com.solrodor.library.event.ArticleRequestContentEvent;
import com.solrodor.library.event.MirrorBus;
import com.solrodor.library.event.SetupAndInitFinishedEvent;
import com.solrodor.library.event.TacoUpdateErrorEvent;
import com.solrodor.library.event.TacoUpdateEvent;
import com.solrodor.library.utils.IconFontFiles;
import com.solrodor.news.AppRun;
import com.squareup.otto.Subscribe;

import contentserver.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.function.BooleanSupplier;

/**
 * The app's own requests and jobs against the content stand-in, which the developer base URL points at.
 */
@RunWith(RobolectricTestRunner.class)
public class TacoContentFetchTest {

    private static final String TACO = "top-stories";

    /**
     * The server's port and base URL are known only after start.
     */
    private final ContentServer server = ContentServer.withDefaultFiles();
    private final ObjectGraph graph = new ObjectGraph();
    /**
     * Events from the subscriber methods below, in arrival order. Tests clear the list before a
     * request when they need only that request's events.
     */
    private final List<Object> events = new ArrayList<>();
    private Application application;

    @Subscribe
    public void onInitFinished(SetupAndInitFinishedEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onTacoUpdate(TacoUpdateEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onTacoUpdateError(TacoUpdateErrorEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onArticleContent(ArticleRequestContentEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() throws Exception {
        application = RuntimeEnvironment.getApplication();
        server.start(0);
        // Saved before the initializer exists, so the requests it makes target this server.
        new ConfigurationManager(application).saveDevBaseUrl(server.baseUrl());
        MirrorInitializer initializer = new MirrorInitializer(application, new ObjectGraph(), false, new FeatureFlags());
        MirrorInitializer.setInstance(initializer);
        // Registered before start2, so SetupAndInitFinishedEvent cannot be posted before this
        // object is listening.
        MirrorBus.INSTANCE.getBus().register(this);
        initializer.start2();
        await(() -> events.stream().anyMatch(event -> event instanceof SetupAndInitFinishedEvent));
    }

    @After
    public void tearDown() throws InterruptedException {
        AppRun.endJobs();
        MirrorBus.INSTANCE.getBus().unregister(this);
        server.stop();
    }

    @Test
    public void anUnchangedTopicIsAnsweredNotModifiedAndKeepsItsArticles() throws Exception {
        assertTrue(fetchTacoList());
        // The topic list fetch reports success and leaves a non-empty icon font file in the fonts
        // directory.
        assertTrue(new File(IconFontFiles.getFontsDir(application), "icons_dynamic.ttf").length() > 0);
        fetchTaco();
        // The default topic file gives four articles and this stored request time.
        assertEquals(4, graph.get(ArticleTypeHelper.class).getArticles(TACO).size());
        assertEquals(1765620000000L, lastRequestTime());
        // Sets the taco row's request time to 0 directly in the table, selected by taco key.
        ContentValues values = new ContentValues();
        values.put(TacoHelper.COLUMN_LAST_REQUEST_TIME, 0L);
        graph.get(MirrorDatabaseHelper.class).getWritableDatabase()
                .update(TacoHelper.TABLE, values, TacoHelper.COLUMN_KEY + " = ?", new String[] { TACO });

        fetchTaco();

        // A full answer would have been parsed again, setting the time from the response.
        assertEquals(0L, lastRequestTime());
        // The four articles remain, so the answer given on the second fetch leaves them in place.
        assertEquals(4, graph.get(ArticleTypeHelper.class).getArticles(TACO).size());
    }

    @Test
    public void anArticleAskedForByItsUrlIsStoredAndDelivered() throws Exception {
        fetchTacoList();
        // An article URL on the server. refreshArticle takes the full URL, and the event reports
        // it as the requested id.
        String url = server.baseUrl() + "news/local/match-report-article-1002";

        TacoRefreshManager.INSTANCE.refreshArticle(url);
        await(() -> events.stream().anyMatch(event -> event instanceof ArticleRequestContentEvent));

        // The last event collected is taken as the article event. Its stored article id, 1002,
        // comes from the server's data.
        ArticleRequestContentEvent event = (ArticleRequestContentEvent) events.get(events.size() - 1);
        assertEquals(url, event.getRequestedArticleId());
        assertEquals("1002", event.getArticle().getArticleId());
    }

    @Test
    public void aTopicRequestAnsweredWithNoBodyOrNotAtAllReportsItsError() {
        TacoDataRequestManager manager = graph.get(TacoDataRequestManager.class);
        // The stand-in answers an unknown topic with an error and no body, which Volley does not parse.
        assertRequestReportsError(manager, "no-such-topic");
        // With the server stopped, the request gets no response at all, which is the second error
        // path.
        server.stop();
        assertRequestReportsError(manager, TACO);
    }

    private void assertRequestReportsError(TacoDataRequestManager manager, String tacoKey) {
        // Events are cleared first, so the error that is found belongs to this request. Afterwards
        // the manager must no longer count the key as requesting.
        events.clear();
        manager.requestTaco(Taco.createEmptyTacoWithKey(tacoKey));
        await(() -> events.stream().anyMatch(event -> event instanceof TacoUpdateErrorEvent));

        TacoUpdateErrorEvent error = (TacoUpdateErrorEvent) events.get(events.size() - 1);
        assertEquals(tacoKey, error.getTacoKey());
        assertFalse(manager.isRequesting(tacoKey));
    }

    private boolean fetchTacoList() throws Exception {
        // await polls isDone while running the looper, so get returns the result without blocking.
        Future<Boolean> fetched = TacoRefreshManager.INSTANCE.fetchTacoListAsync();
        await(fetched::isDone);
        return fetched.get();
    }

    /** Requests the taco and waits for the end of its update, after its metadata job when there is one. */
    private void fetchTaco() {
        // Cleared so that only an update from this request can end the wait.
        events.clear();
        graph.get(TacoDataRequestManager.class).requestTaco(Taco.createEmptyTacoWithKey(TACO));
        // Only an update that is no longer loading marks the end.
        await(() -> events.stream().anyMatch(event -> event instanceof TacoUpdateEvent
                && !((TacoUpdateEvent) event).isLoading()));
    }

    private long lastRequestTime() {
        try (Cursor cursor = graph.get(MirrorDatabaseHelper.class).getReadableDatabase().query(TacoHelper.TABLE,
                new String[] { TacoHelper.COLUMN_LAST_REQUEST_TIME }, TacoHelper.COLUMN_KEY + " = ?",
                new String[] { TACO }, null, null, null)) {
            // Reads the single row for TACO. try-with-resources closes the cursor.
            cursor.moveToFirst();
            return cursor.getLong(0);
        }
    }

    /**
     * Polls every 20 ms and runs queued main-looper tasks on each pass, so posted work and events
     * go ahead. After 10 s the final assert fails with "timed out". An interrupt is rethrown
     * unchecked so the callers need no throws clause.
     */
    private static void await(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
