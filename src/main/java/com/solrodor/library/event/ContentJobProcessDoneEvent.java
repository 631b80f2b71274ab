package com.solrodor.library.event;

/**
 * Posted when an article's content rows have been built.
 */
public class ContentJobProcessDoneEvent {
    /**
     * Subscribers compare it with the article they display.
     */
    private final String articleId;
    /**
     * False when the rows were built; true sends the reader to the web page.
     */
    private final boolean parsingError;

    public ContentJobProcessDoneEvent(String articleId, boolean parsingError) {
        this.articleId = articleId;
        this.parsingError = parsingError;
    }

    public String getArticleId() {
        return articleId;
    }

    /**
     * @return true when the article's content could not be built, so it is shown as a web page
     */
    public boolean isParsingError() {
        return parsingError;
    }
}
