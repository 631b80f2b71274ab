/*
 * Carries an ArticleRequestResult to subscribers. Its getters read the stored article and the id
 * or URL it was requested by from the wrapped result.
 */
package com.solrodor.library.event;

import com.solrodor.library.data.data.ArticleUi;
import com.solrodor.library.data.network.request.ArticleRequestResult;

/**
 * Posted when a requested article has been loaded and stored.
 */
public class ArticleRequestContentEvent {
    private final ArticleRequestResult result;

    public ArticleRequestContentEvent(ArticleRequestResult result) {
        this.result = result;
    }

    public ArticleUi getArticle() {
        return result.getArticle();
    }

    public String getRequestedArticleId() {
        return result.getRequestedArticleId();
    }
}
