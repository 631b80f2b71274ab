package com.solrodor.library.event;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * The app's event bus. Events posted from background threads (the init executor, job consumers,
 * Volley workers) are handed over to the main thread, where every subscriber is called.
 */
public enum MirrorBus {

    INSTANCE;

    private final Bus bus = new MainThreadBus();

    public Bus getBus() {
        return bus;
    }

    private static class MainThreadBus extends Bus {

        MainThreadBus() {
            // ANY is needed because the default check would reject posts from background threads.
            // The hand-over to the main thread happens in post.
            super(ThreadEnforcer.ANY);
        }

        @Override
        public void post(final Object event) {
            // On the main thread the event is delivered at once. From any other thread it is
            // queued, and the poster returns before subscribers run.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                super.post(event);
            } else {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        MainThreadBus.super.post(event);
                    }
                });
            }
        }
    }
}
