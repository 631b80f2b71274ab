package com.solrodor.news.analytics;

import android.content.Context;

import com.solrodor.news.analytics.util.ContextNetworkTypeProvider;

/**
 * The app's analytics: builds the Adobe client and the trackers that report through it, the
 * Answers logger and Appsee, and hands them to the code that reports.
 */
public class AnalyticsTracker {

    private final AdobeAnalyticsClient adobeAnalyticsClient;
    private final AdobeTracker articleTracker;
    private final EventTracker eventTracker;
    final ScreenTracker screenTracker;

    public AnalyticsTracker(Context context) {
        adobeAnalyticsClient = new AdobeAnalyticsClient(new ContextNetworkTypeProvider(context));
        // One logger is shared by all three trackers.
        AnswersLogger answersLogger = new AnswersLogger();
        articleTracker = new ArticleAnalyticsTracker(adobeAnalyticsClient, answersLogger);
        eventTracker = new SearchAnalyticsTracker(adobeAnalyticsClient, answersLogger);
        screenTracker = new PageAnalyticsTracker(adobeAnalyticsClient, answersLogger);
    }

    /**
     * Returns the shared client, so events sent here get the same network-type lookup as the
     * trackers' events.
     */
    public AdobeAnalyticsClient getAdobeTracker() {
        return adobeAnalyticsClient;
    }

    /**
     * Only the article tracker is handed out; the search and page trackers stay internal.
     */
    public AdobeTracker getTrackers() {
        return articleTracker;
    }

    public void reportNetworkError() {
        eventTracker.trackNetworkError();
    }

    /**
     * Each call builds a new event. Each send reports one more share.
     */
    public ShareEvent shareEvent() {
        return new ShareEvent();
    }

    /**
     * An article being shared.
     */
    public class ShareEvent {

        public void send() {
            articleTracker.trackArticleShare();
        }
    }
}
