/*
 * Pairs a taco key with an article id as an immutable value for use as a map or cache key, built
 * only through create.
 */
package com.solrodor.library.data.data;

/**
 * Cache key of one article inside one taco; two keys with the same parts are equal.
 */
public class TacoArticleKey {

    private final String tacoKey;
    private final String articleId;

    private TacoArticleKey(String tacoKey, String articleId) {
        this.tacoKey = tacoKey;
        this.articleId = articleId;
    }

    public static TacoArticleKey create(String tacoKey, String articleId) {
        return new TacoArticleKey(tacoKey, articleId);
    }

    public String getTacoKey() {
        return tacoKey;
    }

    public String getArticleId() {
        return articleId;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TacoArticleKey)) {
            return false;
        }
        TacoArticleKey other = (TacoArticleKey) o;
        // String.valueOf turns a null part into the text "null", so a null part equals another
        // null part and also a part holding that text; hashCode uses the same conversion, which
        // keeps the two consistent.
        return String.valueOf(tacoKey).equals(String.valueOf(other.tacoKey))
                && String.valueOf(articleId).equals(String.valueOf(other.articleId));
    }

    @Override
    public int hashCode() {
        return 31 * String.valueOf(tacoKey).hashCode() + String.valueOf(articleId).hashCode();
    }
}
