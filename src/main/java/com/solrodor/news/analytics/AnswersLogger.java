// Stand-in for the Answers event logger, which cannot be had: it records each event through Timber and sends nothing.
package com.solrodor.news.analytics;

import timber.log.Timber;

/**
 * Logs the app's custom events.
 */
class AnswersLogger {

    void logPushArticleMissing(String article) {
        // Timber formats the arguments, so a null article shows as "null".
        Timber.tag("Answers").i("push article missing: %s", article);
    }

    void logPullToRefresh(boolean fromTop) {
        Timber.tag("Answers").i("pull to refresh: %s", fromTop);
    }

    void logNetworkError() {
        Timber.tag("Answers").i("network error");
    }
}
