/*
 * Rx action that takes each comment count the teaser's comment chain emits and passes it to the
 * holder, which shows or hides the counter.
 */
package com.solrodor.news.ui.adapter.holder.teaser;

import rx.functions.Action1;

final class CommentCountConsumer implements Action1 {
    private final TeaserViewHolder holder;

    private CommentCountConsumer(TeaserViewHolder holder) {
        this.holder = holder;
    }

    public static Action1 create(TeaserViewHolder holder) {
        return new CommentCountConsumer(holder);
    }

    @Override
    public void call(Object count) {
        // The count is cast to Integer, so this action only fits a chain whose last map emits
        // integers.
        holder.showCommentCount((Integer) count);
    }
}
