/*
 * Routes article-level tracking calls to the Adobe client, Appsee or the Answers logger, one or
 * two targets per call, and owns the video tracker handed out for playback events. Both
 * collaborators come in through the constructor.
 */
package com.solrodor.news.analytics;

class ArticleAnalyticsTracker implements AdobeTracker {

    private AdobeAnalyticsClient analytics;
    private VideoTracker videoListener;
    private AnswersLogger answersLogger;

    ArticleAnalyticsTracker(AdobeAnalyticsClient analytics, AnswersLogger answersLogger) {
        this.analytics = analytics;
        // Built once here on the same Adobe client, so getVideoTracker returns this one instance
        // on every call.
        this.videoListener = new VideoAnalyticsListener(analytics);
        this.answersLogger = answersLogger;
    }

    @Override
    public void trackArticle(String headline, String networkType, String siteLang, String section, String author) {
        analytics.trackArticle(headline, networkType, siteLang, section, author);
    }

    @Override
    public void trackState(String state) {
        analytics.trackInAppBrowser(state);
    }

    @Override
    public void trackPageView(String eventStr) {
        answersLogger.logPushArticleMissing(eventStr);
    }

    @Override
    public void trackArticleShare() {
        analytics.trackArticleShare();
        AppseeTracker.logEvent("Share Article");
    }

    @Override
    public VideoTracker getVideoTracker() {
        return videoListener;
    }

    @Override
    public void trackVideoPlayed(String videoTitle, boolean remote) {
        AppseeTracker.logGalleryViewed(videoTitle, remote);
    }

}
