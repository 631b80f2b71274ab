/*
 * Raw Action1 that receives a comment result from the subscription made in CommentsHolder.bind,
 * casts it to CommentData and hands it to that holder's onCommentsLoaded.
 */
package com.solrodor.news.ui.adapter.holder;

import com.alsazo.commenting.model.CommentData;

final class CommentsLoadAction implements rx.functions.Action1 {
    private final CommentsHolder holder;

    private CommentsLoadAction(CommentsHolder holder) {
        this.holder = holder;
    }

    public static rx.functions.Action1 create(CommentsHolder holder) {
        return new CommentsLoadAction(holder);
    }

    @Override
    public void call(Object commentData) {
        holder.onCommentsLoaded((CommentData) commentData);
    }
}
