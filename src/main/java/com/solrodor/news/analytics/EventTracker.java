package com.solrodor.news.analytics;

/**
 * One-off events: topics picked, missing push articles, network errors.
 */
interface EventTracker {

    void trackPushArticleMissing(String state);

    void trackOnboardingTopic(String topic);

    /**
     * Takes no details; AnalyticsTracker.reportNetworkError calls it.
     */
    void trackNetworkError();
}
