package com.solrodor.news.analytics;

/**
 * The article and share events, and the video tracker of the article's player.
 */
public interface AdobeTracker {

    void trackArticle(String headline, String networkType, String siteLang, String section, String author);

    void trackState(String state);

    void trackPageView(String eventStr);

    void trackArticleShare();

    /**
     * The article's player reports its events through the tracker returned here.
     */
    VideoTracker getVideoTracker();

    void trackVideoPlayed(String videoTitle, boolean remote);
}
