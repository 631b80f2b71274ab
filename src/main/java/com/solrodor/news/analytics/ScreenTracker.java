package com.solrodor.news.analytics;

/**
 * The screens and menus the user goes through.
 */
interface ScreenTracker {

    void trackInitialLoadMenu();

    /**
     * AnalyticsLifecycleCallbacks passes the resumed activity's simple class name.
     */
    void trackScreen(String screen);

    void trackBrowserOpen(String section);

    void trackChannelLanding();
}
