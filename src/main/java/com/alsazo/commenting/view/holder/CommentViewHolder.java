/*
 * Base for the rows of the comments list: each subclass takes a CommentViewModel in bind and
 * decides how much of it its view shows.
 */
package com.alsazo.commenting.view.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alsazo.commenting.view.CommentViewModel;

/**
 * A row of the comments list.
 */
public abstract class CommentViewHolder extends RecyclerView.ViewHolder {

    protected CommentViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(CommentViewModel item);
}
