/*
 * Receives video playback milestones and forwards each one to the Adobe client; play and complete
 * are also mirrored to Appsee, picking the Brightcove or YouTube log call from the event's source.
 * attachPlayer binds a Brightcove Analytics instance to an account and to a bcsdk source and
 * destination.
 */
package com.solrodor.news.analytics;

import com.brightcove.player.analytics.Analytics;

class VideoAnalyticsListener implements VideoTracker {

    private AdobeAnalyticsClient analytics;

    VideoAnalyticsListener(AdobeAnalyticsClient analytics) {
        this.analytics = analytics;
    }

    @Override
    public void trackOpen(AnalyticsEvent event) {
        analytics.trackOpen(event);
    }

    @Override
    public void trackPlay(AnalyticsEvent event) {
        analytics.trackPlay(event);
        String contentName = event.videoName;
        // Only a duration of exactly -1 sets noTimer; any other value passes false to Appsee.
        boolean noTimer = event.duration == -1;
        // Adobe has already received the event; a source other than exactly lowercase "brightcove"
        // or "youtube" sends nothing to Appsee.
        if (isBrightcove(event)) {
            AppseeTracker.logBrightcovePlayed(contentName, noTimer);
        } else if (isYoutube(event)) {
            AppseeTracker.logYoutubePlayed(contentName, noTimer);
        }
    }

    @Override
    public void trackShare(AnalyticsEvent event, String sharePartner) {
        analytics.trackShare(event, sharePartner);
    }

    @Override
    public void trackComplete(AnalyticsEvent event) {
        analytics.trackComplete(event);
        String contentName = event.videoName;
        boolean noTimer = event.duration == -1;
        if (isBrightcove(event)) {
            // Same source dispatch and -1 rule as trackPlay, but to the completed log calls.
            AppseeTracker.logBrightcoveCompleted(contentName, noTimer);
        } else if (isYoutube(event)) {
            AppseeTracker.logYoutubeCompleted(contentName, noTimer);
        }
    }

    @Override
    public void trackStart(AnalyticsEvent event) {
        analytics.trackStart(event);
    }

    @Override
    public void trackMidpoint(AnalyticsEvent event) {
        analytics.trackMidpoint(event);
    }

    @Override
    public void trackQuartile(AnalyticsEvent event) {
        analytics.trackQuartile(event);
    }

    @Override
    public void trackPlayEnd(AnalyticsEvent event) {
        analytics.trackPlayEnd(event);
    }

    @Override
    public void trackResume(AnalyticsEvent event) {
        analytics.trackResume(event);
    }

    @Override
    public void trackEvent(AnalyticsEvent event, String field) {
        analytics.trackEvent(event, field);
    }

    @Override
    public void attachPlayer(Analytics player, String accountId, String playerId) {
        // Identify source and destination for this player instance.
        String source = "bcsdk://" + playerId;
        String dest = "bcsdk://" + playerId;

        // Attach the player instance to the 'Analytics' event plug-in module.
        player.setAccount(accountId);
        player.setSource(source);
        player.setDestination(dest);
    }

    private boolean isYoutube(AnalyticsEvent event) {
        // Calling equals on the literal makes a null source return false instead of throwing.
        return "youtube".equals(event.source);
    }

    private boolean isBrightcove(AnalyticsEvent event) {
        return "brightcove".equals(event.source);
    }
}
