package com.solrodor.news;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.alsazo.account.ServiceLocator;
import com.solrodor.library.ObjectGraph;
import com.solrodor.library.data.config.ConfigurationManager;
import com.solrodor.library.data.jobs.ContentJobManager;
import com.solrodor.library.utils.AppPreferences;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import contentserver.ContentServer;

/**
 * Runs the app in its host as a user would: the content stand-in serving on this machine, the
 * developer base URL setting pointing at it, and the main looper run while background work goes on.
 */
public final class AppRun {

    private AppRun() {
    }

    /** Starts the content stand-in on a free port (or the given one) and points the app's settings at it. */
    public static ContentServer startContent(int port) throws IOException {
        ContentServer server = ContentServer.withDefaultFiles();
        server.start(port);
        // The server starts before its URL is saved, because baseUrl() carries the port it
        // actually bound. With 0 that port is not known beforehand.
        new ConfigurationManager(RuntimeEnvironment.getApplication()).saveDevBaseUrl(server.baseUrl());
        // The nickname service does not read the saved base URL, so it is pointed at the same
        // server separately.
        ServiceLocator.setNicknameServiceUrl(server.baseUrl());
        return server;
    }

    /** Marks onboarding and the location prompt as done, as after a first run. */
    public static void firstRunDone() {
        AppPreferences preferences = new AppPreferences(RuntimeEnvironment.getApplication());
        preferences.setOnBoardingShown();
        preferences.setLocationPermissionDone();
    }

    /** The push stand-in's stored state: its enabled flag and tags. */
    public static SharedPreferences pushSettings() {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences("com.urbanairship.push.PushManager", Context.MODE_PRIVATE);
    }

    /**
     * Ends the application's content jobs: stops the queue and waits until a running job has finished, so
     * that no job of this test runs in the next test's application, whose database the registry then hands
     * out. The queue answers its count only off the main thread.
     */
    public static void endJobs() throws InterruptedException {
        ContentJobManager jobs = new ObjectGraph().get(ContentJobManager.class);
        jobs.stop();
        // join() returns only once no consumer is active. The loop polls every 20 ms and has no
        // upper bound.
        Thread waiting = new Thread(() -> {
            while (jobs.getActiveConsumerCount() > 0) {
                LockSupport.parkNanos(TimeUnit.MILLISECONDS.toNanos(20));
            }
        });
        waiting.start();
        waiting.join();
    }

    /** Runs the main looper, letting its clock and the real one move, until the condition holds. */
    public static void runUntil(BooleanSupplier condition, long timeoutMillis) {
        // The deadline is on the real clock because idleFor only moves the looper's clock. For
        // example, 20000 ms gives about 20000 / 20 = 1000 rounds at most, fewer as the work itself
        // takes time.
        long end = System.currentTimeMillis() + timeoutMillis;
        // The condition is checked before the deadline, so a condition that already holds returns
        // at once, even with a timeout of 0.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the app did not get there in " + timeoutMillis + " ms");
            }
            // This moves the looper's clock 50 ms so delayed posts fire. The real sleep lets
            // background threads progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is kept and the method returns without the condition holding.
                // The caller's next assertion decides the outcome.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
