/*
 * Mutable public-field record of one video analytics event; the video listener reads source,
 * videoName and duration, then forwards the whole object to Adobe.
 */
package com.solrodor.news.analytics;

public class AnalyticsEvent {
    /** Brightcove or YouTube. */
    public String source;
    public String title;
    /** Video name */
    public String videoName;
    public Integer duration;
    public String videoId;
    public String category;
    public String section;
    public String referrer;
    public String event;
    public Integer index;
}
