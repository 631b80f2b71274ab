// Stand-in for the Adobe Analytics client, which cannot be had: it records each event through Timber and sends nothing.
package com.solrodor.news.analytics;

import com.solrodor.news.analytics.util.DateFormatter;
import com.solrodor.news.analytics.util.NetworkTypeProvider;

import timber.log.Timber;

/**
 * Reports the app's states and actions, each with the network type it happened on.
 */
public class AdobeAnalyticsClient {

    /**
     * The network type is read on every record call, so each line shows the network in use when
     * the event happened.
     */
    private final NetworkTypeProvider networkTypeProvider;

    /**
     * The constructor is package-private, so instances can only be created from inside the
     * analytics package.
     */
    AdobeAnalyticsClient(NetworkTypeProvider networkTypeProvider) {
        this.networkTypeProvider = networkTypeProvider;
    }

    public void trackArticleView(String shortId, String headline, String authors, String publishedDate, String shareUrl) {
        // Only the published date goes through DateFormatter; the other fields are logged as
        // given.
        record("article view", shortId, headline, authors, DateFormatter.formatTimestamp(publishedDate), shareUrl);
    }

    public void trackExternalLink(String url) {
        record("external link", url);
    }

    public void trackArticleLoadFailed(String url) {
        record("article load failed", url);
    }

    public void trackPhotoGallery(String topicName, boolean lead) {
        record("photo gallery", topicName, lead);
    }

    /**
     * networkType here is a value supplied by the caller and logged as a field, separate from the
     * provider's type shown in brackets.
     */
    void trackArticle(String headline, String networkType, String siteLang, String section, String author) {
        record("article", headline, networkType, siteLang, section, author);
    }

    void trackInAppBrowser(String state) {
        record("in-app browser", state);
    }

    void trackArticleShare() {
        record("article share");
    }

    void trackInitialLoadMenu() {
        record("initial load menu");
    }

    void trackChannelLanding() {
        record("channel landing");
    }

    void trackPageView(String page) {
        record("page view", page);
    }

    void trackSection(String section) {
        record("section", section);
    }

    void trackOnboarding(String state) {
        record("onboarding", state);
    }

    void trackTopicChange(String topic) {
        record("topic change", topic);
    }

    void trackOpen(AnalyticsEvent event) {
        recordVideo("video open", event);
    }

    void trackPlay(AnalyticsEvent event) {
        recordVideo("video play", event);
    }

    void trackShare(AnalyticsEvent event, String sharePartner) {
        // Share and generic video events log the id, the name and the extra field, without the
        // source and index that recordVideo adds.
        record("video share", event.videoId, event.videoName, sharePartner);
    }

    void trackComplete(AnalyticsEvent event) {
        recordVideo("video complete", event);
    }

    void trackStart(AnalyticsEvent event) {
        recordVideo("video start", event);
    }

    void trackMidpoint(AnalyticsEvent event) {
        recordVideo("video midpoint", event);
    }

    void trackQuartile(AnalyticsEvent event) {
        recordVideo("video quartile", event);
    }

    void trackPlayEnd(AnalyticsEvent event) {
        recordVideo("video play end", event);
    }

    void trackResume(AnalyticsEvent event) {
        recordVideo("video resume", event);
    }

    void trackEvent(AnalyticsEvent event, String field) {
        record("video event", event.videoId, event.videoName, field);
    }

    private void recordVideo(String action, AnalyticsEvent event) {
        // Shared by the video tracking methods, which all log the source, video id, video name and
        // index, in that order.
        record(action, event.source, event.videoId, event.videoName, event.index);
    }

    private void record(String action, Object... values) {
        // Example: record("external link", "u") with network type "wifi" gives "external link
        // [wifi] u". With no values, the line ends after the closing bracket.
        StringBuilder line = new StringBuilder(action).append(" [").append(networkTypeProvider.getNetworkType()).append(']');
        for (Object value : values) {
            // StringBuilder writes a null value as "null", so a missing field still keeps its
            // place in the line.
            line.append(' ').append(value);
        }
        // Each event becomes one info-level line under the tag "Adobe"; nothing else is done with
        // it.
        Timber.tag("Adobe").i(line.toString());
    }
}
