package com.solrodor.library.data.cache.dbcache.dbhelper;

/**
 * The read and new flags of an article already stored for a taco, with the row that held them.
 */
public class ArticleFlags {

    /**
     * The row id as it was before the batch. applyArticlesFlagsAndDirt compares it with the
     * current row to tell a re-saved article from an untouched one.
     */
    final long rawId;
    private final String articleId;
    private final String tacoKey;
    final boolean read;
    final boolean isNew;

    ArticleFlags(long rawId, String articleId, String tacoKey, boolean read, boolean isNew) {
        this.rawId = rawId;
        this.articleId = articleId;
        this.tacoKey = tacoKey;
        this.read = read;
        this.isNew = isNew;
    }

    public String getArticleId() {
        return articleId;
    }

    public String getTacoKey() {
        return tacoKey;
    }
}
