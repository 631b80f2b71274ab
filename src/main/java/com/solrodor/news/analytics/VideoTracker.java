package com.solrodor.news.analytics;

import com.brightcove.player.analytics.Analytics;

/**
 * The events of a video player, from opening the video to its end.
 */
public interface VideoTracker {

    void trackOpen(AnalyticsEvent event);

    void trackPlay(AnalyticsEvent event);

    void trackShare(AnalyticsEvent event, String sharePartner);

    void trackComplete(AnalyticsEvent event);

    void trackStart(AnalyticsEvent event);

    void trackMidpoint(AnalyticsEvent event);

    void trackQuartile(AnalyticsEvent event);

    void trackPlayEnd(AnalyticsEvent event);

    void trackResume(AnalyticsEvent event);

    /**
     * @param field what happened, such as the player's error reason
     */
    void trackEvent(AnalyticsEvent event, String field);

    /**
     * Links the tracker to a Brightcove player's analytics, with the account and player ids it
     * plays under.
     */
    void attachPlayer(Analytics player, String accountId, String playerId);
}
