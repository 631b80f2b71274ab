/*
 * Forwards push, onboarding-topic and network-error events: the first two go to the Adobe client,
 * network errors to the Answers logger.
 */
package com.solrodor.news.analytics;

class SearchAnalyticsTracker implements EventTracker {

    private AdobeAnalyticsClient analytics;
    private AnswersLogger answersLogger;

    public SearchAnalyticsTracker(AdobeAnalyticsClient analytics, AnswersLogger answersLogger) {
        this.analytics = analytics;
        this.answersLogger = answersLogger;
    }

    @Override
    public void trackPushArticleMissing(String state) {
        // The state string is passed to Adobe's onboarding tracking unchanged.
        analytics.trackOnboarding(state);
    }

    @Override
    public void trackOnboardingTopic(String topic) {
        analytics.trackTopicChange(topic);
    }

    @Override
    public void trackNetworkError() {
        answersLogger.logNetworkError();
    }
}
