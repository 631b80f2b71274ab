/*
 * Rx error callback for the teaser comment-count subscription: any error, whatever its type, hides
 * the counter text and icon on the holder.
 */
package com.solrodor.news.ui.adapter.holder.teaser;

import rx.functions.Action1;

final class ErrorConsumer implements Action1 {
    private final TeaserViewHolder holder;

    private ErrorConsumer(TeaserViewHolder holder) {
        this.holder = holder;
    }

    public static Action1 create(TeaserViewHolder holder) {
        return new ErrorConsumer(holder);
    }

    @Override
    public void call(Object error) {
        holder.hideComments();
    }
}
