// Stand-in for the Appsee session recorder, which cannot be had: it records each event through Timber and sends nothing.
package com.solrodor.news.analytics;

import timber.log.Timber;

/**
 * Marks screens and events in the recorded user session.
 */
class AppseeTracker {

    /**
     * All methods are static and keep no state between calls.
     */
    static void logEvent(String event) {
        Timber.tag("Appsee").i("event: %s", event);
    }

    static void logGalleryViewed(String title, boolean remote) {
        Timber.tag("Appsee").i("gallery viewed: %s (remote %s)", title, remote);
    }

    static void startScreen(String screen) {
        Timber.tag("Appsee").i("screen: %s", screen);
    }

    static void logDrawerOpened(String section) {
        Timber.tag("Appsee").i("drawer opened: %s", section);
    }

    static void logBrightcovePlayed(String videoName, boolean noTimer) {
        logVideo("Brightcove played", videoName, noTimer);
    }

    static void logYoutubePlayed(String videoName, boolean noTimer) {
        logVideo("YouTube played", videoName, noTimer);
    }

    static void logBrightcoveCompleted(String videoName, boolean noTimer) {
        logVideo("Brightcove completed", videoName, noTimer);
    }

    static void logYoutubeCompleted(String videoName, boolean noTimer) {
        logVideo("YouTube completed", videoName, noTimer);
    }

    /**
     * Shared format for the four video events, e.g. "YouTube played: Title (no timer true)".
     */
    private static void logVideo(String event, String videoName, boolean noTimer) {
        Timber.tag("Appsee").i("%s: %s (no timer %s)", event, videoName, noTimer);
    }
}
