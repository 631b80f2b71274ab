package com.solrodor.news.utils;

import android.app.Activity;

/**
 * Follows the app's session: it lasts while at least one of the app's screens is started.
 */
public class SessionHelper {

    private int startedActivities;

    public void onActivityStarted(Activity activity) {
        startedActivities++;
    }

    public void onActivityStopped(Activity activity) {
        // Clamped at zero, so a stop without a matching start cannot make the count negative.
        startedActivities = Math.max(0, startedActivities - 1);
    }
}
