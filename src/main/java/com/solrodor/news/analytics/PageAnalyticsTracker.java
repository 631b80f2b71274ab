/*
 * Sends screen, section and menu tracking to the Adobe client and mirrors screens and drawer
 * openings to Appsee; channel landing goes only to the Answers logger.
 */
package com.solrodor.news.analytics;

class PageAnalyticsTracker implements ScreenTracker {

    private AdobeAnalyticsClient analytics;
    private AnswersLogger answersLogger;

    PageAnalyticsTracker(AdobeAnalyticsClient analytics, AnswersLogger answersLogger) {
        this.analytics = analytics;
        this.answersLogger = answersLogger;
    }

    @Override
    public void trackInitialLoadMenu() {
        // Initial menu load also records an Adobe channel landing, the only method in this class
        // that does so.
        analytics.trackInitialLoadMenu();
        analytics.trackChannelLanding();
    }

    @Override
    public void trackScreen(String screen) {
        analytics.trackPageView(screen);
        // The same screen string names both the Adobe page view and the Appsee screen.
        AppseeTracker.startScreen(screen);
    }

    @Override
    public void trackBrowserOpen(String section) {
        analytics.trackSection(section);
        AppseeTracker.logDrawerOpened(section);
    }

    @Override
    public void trackChannelLanding() {
        answersLogger.logPullToRefresh(true);
    }
}
