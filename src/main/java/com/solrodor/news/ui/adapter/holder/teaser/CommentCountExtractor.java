/*
 * Stateless mapping function shared through one static instance. It is the second map step of the
 * teaser comment chain and turns the selected author entry into a count.
 */
package com.solrodor.news.ui.adapter.holder.teaser;

import com.alsazo.commenting.model.CommentAuthor;

import rx.functions.Func1;

/**
 * Maps each CommentAuthor to its comment count.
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
        // The cast assumes the step before emitted a CommentAuthor.
        return ((CommentAuthor) author).getCommentCount();
    }
}
