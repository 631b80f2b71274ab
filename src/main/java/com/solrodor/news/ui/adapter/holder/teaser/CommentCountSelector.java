package com.solrodor.news.ui.adapter.holder.teaser;

import com.alsazo.commenting.model.CommentData;

import rx.functions.Func1;

/**
 * Looks up the entry keyed by the article id in the data's authors map. A missing key yields null.
 */
final class CommentCountSelector implements Func1 {
    private final String commentId;

    private CommentCountSelector(String commentId) {
        this.commentId = commentId;
    }

    public static Func1 create(String commentId) {
        return new CommentCountSelector(commentId);
    }

    @Override
    public Object call(Object o) {
        return (((CommentData) o).getAuthors()).get(commentId);
    }
}
