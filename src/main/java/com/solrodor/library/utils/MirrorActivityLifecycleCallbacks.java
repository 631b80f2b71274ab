/*
 * Sends each activity lifecycle callback to the Timber debug log as one line: the activity's
 * simple class name and the state, for example "MainActivity resumed". Saving instance state is
 * not logged. Timber writes nothing until a tree has been planted.
 */
package com.solrodor.library.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import timber.log.Timber;

/**
 * Logs the activities' lifecycle, for following a session in the debug log.
 */
public class MirrorActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        log("created", activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        log("started", activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        log("resumed", activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        log("paused", activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        log("stopped", activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        log("destroyed", activity);
    }

    private static void log(String state, Activity activity) {
        // Only the simple class name is used, so activities with the same name in different
        // packages log the same way.
        Timber.d("%s %s", activity.getClass().getSimpleName(), state);
    }
}
