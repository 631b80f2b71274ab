/*
 * First map step of the teaser comment chain. From fetched comment data it picks the authors entry
 * keyed by the article id captured when the function was created, which the extractor then reduces
 * to a count.
 */
package com.solrodor.news.ui.adapter.holder.teaser;

import com.alsazo.commenting.model.CommentData;

import rx.functions.Func1;

final class CommentCountSelector implements Func1 {
    private final String articleId;

    private CommentCountSelector(String articleId) {
        this.articleId = articleId;
    }

    public static Func1 create(String articleId) {
        return new CommentCountSelector(articleId);
    }

    @Override
    public Object call(Object data) {
        return ((CommentData) data).getAuthors().get(articleId);
    }
}
