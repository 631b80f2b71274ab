/*
 * Runs MirrorInitializer.start2 on the test application and checks that it posts
 * SetupAndInitFinishedEvent on the Otto bus and leaves its services in the object graph. The test
 * object subscribes itself to the bus, then pumps the main looper for up to ten seconds until an
 * event arrives. It unregisters in finally, so no later event is delivered to it. The services are
 * read back through a new ObjectGraph, so the test relies on registrations being visible from any
 * ObjectGraph instance.
 */
package com.solrodor.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.solrodor.library.data.cache.dbcache.TacosListDataStore;
import com.solrodor.library.data.config.ConfigurationManager;
import com.solrodor.library.data.jobs.ContentJobManager;
import com.solrodor.library.event.MirrorBus;
import com.solrodor.library.event.SetupAndInitFinishedEvent;
import com.solrodor.library.manager.TacoDataRequestManager;
import com.solrodor.news.analytics.AnalyticsTracker;
import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MirrorInitializerTest {

    private final List<SetupAndInitFinishedEvent> finished = new ArrayList<>();

    @Subscribe
    public void onSetupAndInitFinished(SetupAndInitFinishedEvent event) {
        finished.add(event);
    }

    @Test
    public void start2RegistersTheServicesAndPostsTheFinishedEvent() throws InterruptedException {
        Application application = RuntimeEnvironment.getApplication();
        FeatureFlags featureFlags = new FeatureFlags();
        MirrorInitializer initializer = new MirrorInitializer(application, new ObjectGraph(), false, featureFlags);
        // The new initializer becomes the shared instance before start2 runs.
        MirrorInitializer.setInstance(initializer);
        MirrorBus.INSTANCE.getBus().register(this);
        try {
            initializer.start2();

            long deadline = System.currentTimeMillis() + 10000;
            // Leaves early once an event arrives; on timeout the loop simply ends and the
            // assertion below fails.
            while (finished.isEmpty() && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } finally {
            MirrorBus.INSTANCE.getBus().unregister(this);
        }

        // The Application's own start may post its event too.
        assertFalse(finished.isEmpty());
        ObjectGraph graph = new ObjectGraph();
        // The flags object passed to the constructor is expected back from the graph.
        assertEquals(featureFlags, graph.get(FeatureFlags.class));
        assertNotNull(graph.get(ConfigurationManager.class));
        assertNotNull(graph.get(ContentJobManager.class));
        assertNotNull(graph.get(AnalyticsTracker.class));
        assertNotNull(graph.get(TacoDataRequestManager.class));
        assertNotNull(graph.get(TacosListDataStore.class));
    }
}
