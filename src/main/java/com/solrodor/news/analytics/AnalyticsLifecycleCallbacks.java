/*
 * Reports a screen to the shared screen tracker each time an activity of the application resumes;
 * every other lifecycle callback is empty. Calls only arrive once this object is registered with
 * the Application.
 */
package com.solrodor.news.analytics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Reports each screen the user brings to the front.
 */
public class AnalyticsLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    private final ScreenTracker screenTracker;

    public AnalyticsLifecycleCallbacks(AnalyticsTracker analyticsTracker) {
        // Reads the package-private screen tracker of the given analytics tracker once, so every
        // callback reports through that one tracker.
        screenTracker = analyticsTracker.screenTracker;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The activity's simple class name is the screen name. Resume also fires on coming back
        // from another screen or from the background, so one screen can be reported many times.
        screenTracker.trackScreen(activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
