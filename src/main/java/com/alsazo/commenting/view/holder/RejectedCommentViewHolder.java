package com.alsazo.commenting.view.holder;

import android.view.View;

import com.alsazo.commenting.view.CommentViewModel;

/**
 * A comment that is not published: its row shows only the layout's fixed text.
 */
public class RejectedCommentViewHolder extends CommentViewHolder {

    /**
     * The row is the layout as given; bind leaves it unchanged, so a reused row needs no reset.
     */
    public RejectedCommentViewHolder(View root) {
        super(root);
    }

    @Override
    public void bind(CommentViewModel item) {
        // Nothing of the comment itself is shown.
    }
}
