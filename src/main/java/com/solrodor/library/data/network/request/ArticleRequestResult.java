package com.solrodor.library.data.network.request;

import com.solrodor.library.data.data.ArticleUi;

/**
 * A loaded article together with the id or URL it was requested by.
 */
public class ArticleRequestResult {

    /**
     * The id or URL as passed to the request. It can differ from the article's own id, so a
     * listener matches the answer to its request by it.
     */
    private final String requestedArticleId;
    private final ArticleUi article;

    public ArticleRequestResult(String requestedArticleId, ArticleUi article) {
        this.requestedArticleId = requestedArticleId;
        this.article = article;
    }

    public String getRequestedArticleId() {
        return requestedArticleId;
    }

    public ArticleUi getArticle() {
        return article;
    }
}
