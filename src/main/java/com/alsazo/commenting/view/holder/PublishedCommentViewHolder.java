/*
 * Row holder that passes each bound item straight to its CommentItemView.
 */
package com.alsazo.commenting.view.holder;

import com.alsazo.commenting.view.CommentItemView;
import com.alsazo.commenting.view.CommentViewModel;

/**
 * A published comment, shown whole by a CommentItemView.
 */
public class PublishedCommentViewHolder extends CommentViewHolder {

    /**
     * The same view as itemView, kept with its concrete type so bind can call it.
     */
    private final CommentItemView view;

    public PublishedCommentViewHolder(CommentItemView view) {
        super(view);
        this.view = view;
    }

    @Override
    public void bind(CommentViewModel item) {
        view.bind(item);
    }
}
