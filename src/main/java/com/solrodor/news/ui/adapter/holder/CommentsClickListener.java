/*
 * Forwards a tap on the comment count button to an optional listener, passing the article id that
 * the owning holder was last bound to.
 */
package com.solrodor.news.ui.adapter.holder;

import android.view.View;

import com.solrodor.news.ui.adapter.holder.article.ContentHolder;

final class CommentsClickListener implements View.OnClickListener {
    private final ContentHolder.OnCommentsClickListener listener;
    private final CommentsHolder commentsHolder;

    private CommentsClickListener(CommentsHolder commentsHolder, ContentHolder.OnCommentsClickListener listener) {
        this.commentsHolder = commentsHolder;
        this.listener = listener;
    }

    public static View.OnClickListener create(CommentsHolder commentsHolder, ContentHolder.OnCommentsClickListener listener) {
        return new CommentsClickListener(commentsHolder, listener);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The id is read when the tap happens, not when the listener is created, so a recycled
            // holder reports the article of its latest bind; before any bind it is still null.
            listener.onCommentsClicked(v, commentsHolder.articleId);
        }
    }
}
