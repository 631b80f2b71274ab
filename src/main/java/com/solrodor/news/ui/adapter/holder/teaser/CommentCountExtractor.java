package com.solrodor.news.ui.adapter.holder.teaser;

import com.alsazo.commenting.model.CommentAuthor;

import rx.functions.Func1;

/**
 * Maps each CommentAuthor to its user id, and that value is used as the count.
 */
final class CommentCountExtractor implements Func1 {
    private static final CommentCountExtractor INSTANCE = new CommentCountExtractor();

    private CommentCountExtractor() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object author) {
        return ((CommentAuthor) author).getUserId();
    }
}
