package com.solrodor.news.analytics;

/**
 * The first two events go to the Adobe client. Network errors go only to the Answers logger.
 */
class SearchAnalyticsTracker implements EventTracker {

    private AdobeAnalyticsClient analytics;
    private AnswersLogger tracker;

    public SearchAnalyticsTracker(AdobeAnalyticsClient analytics, AnswersLogger tracker) {
        this.analytics = analytics;
        this.tracker = tracker;
    }

    @Override
    public void trackPushArticleMissing(String state) {
        analytics.trackOnboarding(state);
    }

    @Override
    public void trackOnboardingTopic(String topic) {
        analytics.trackTopicChange(topic);
    }

    @Override
    public void trackNetworkError() {
        tracker.logNetworkError();
    }
}
