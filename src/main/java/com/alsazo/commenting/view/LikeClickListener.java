/*
 * Forwards a tap on the like button to the row's presenter, which is read from the item view at
 * click time.
 */
package com.alsazo.commenting.view;

import android.view.View;

final class LikeClickListener implements View.OnClickListener {

    private final CommentItemView itemView;

    private LikeClickListener(CommentItemView itemView) {
        this.itemView = itemView;
    }

    public static View.OnClickListener create(CommentItemView itemView) {
        return new LikeClickListener(itemView);
    }

    @Override
    public void onClick(View view) {
        itemView.presenter.onLike();
    }
}
