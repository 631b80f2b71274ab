package com.solrodor.news.ui.activity.splash;

import android.content.Intent;

final class SplashIntentRunnable implements Runnable {

    private final SplashActivity activity;
    private final Intent intent;

    /**
     * The runnable holds the activity, so it keeps the activity alive until the animator runs it.
     */
    public static Runnable create(SplashActivity activity, Intent intent) {

        return new SplashIntentRunnable(activity, intent);
    }

    private SplashIntentRunnable(SplashActivity activity, Intent intent) {

        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void run() {

        // Runs as the fade-in ends, so the spring transition starts only after the fade-in is
        // over.
        activity.launchWithTransition(intent);

    }
}
