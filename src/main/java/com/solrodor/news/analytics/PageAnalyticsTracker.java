package com.solrodor.news.analytics;

class PageAnalyticsTracker implements ScreenTracker {

    private AdobeAnalyticsClient analytics;
    private AnswersLogger tracker;

    PageAnalyticsTracker(AdobeAnalyticsClient analytics, AnswersLogger tracker) {
        this.analytics = analytics;
        this.tracker = tracker;
    }

    @Override
    public void trackInitialLoadMenu() {
        // Initial menu load records two Adobe events, in this order: menu load, then channel
        // landing.
        analytics.trackInitialLoadMenu();
        analytics.trackChannelLanding();
    }

    @Override
    public void trackOnboarding(String state) {
        analytics.trackPageView(state);
        // The same state string names both the Adobe page view and the Appsee screen.
        AppseeTracker.startScreen(state);
    }

    @Override
    public void trackBrowserOpen(String section) {
        analytics.trackSection(section);
        AppseeTracker.logDrawerOpened(section);
    }

    @Override
    public void trackChannelLanding() {
        tracker.logPullToRefresh(true);
    }
}
