/*
 * Marks the logo fade-in as finished by setting animationEnded on the activity; proceedTo reads
 * that flag to launch the transition at once instead of waiting for the fade-in.
 */
package com.solrodor.news.ui.activity.splash;

final class SplashEndActionRunnable implements Runnable {

    private final SplashActivity activity;

    public static Runnable create(SplashActivity activity) {

        return new SplashEndActionRunnable(activity);
    }

    private SplashEndActionRunnable(SplashActivity activity) {

        this.activity = activity;
    }

    @Override
    public void run() {

        activity.animationEnded = true;

    }
}
