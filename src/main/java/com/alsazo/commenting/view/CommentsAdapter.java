/*
 * Feeds flattened comment rows to a RecyclerView. Each row's status picks a view type: type 0 rows
 * get a CommentItemView in a published holder, and all others get a rejected-comment layout.
 * Binding hands the row's view model to its holder.
 */
package com.alsazo.commenting.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solrodor.app.R;
import com.alsazo.commenting.view.holder.CommentViewHolder;
import com.alsazo.commenting.view.holder.PublishedCommentViewHolder;
import com.alsazo.commenting.view.holder.RejectedCommentViewHolder;

import java.util.Collections;
import java.util.List;

public class CommentsAdapter extends RecyclerView.Adapter {

    /**
     * Starts as an immutable empty list, so setItems with a mutable list must come before
     * addItems, which appends to whatever list is held.
     */
    private List<CommentViewModel> items = Collections.emptyList();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder from createCommentViewHolder is a CommentViewHolder, so the cast holds.
        bindViewHolder((CommentViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCommentViewHolder(parent, viewType);
    }

    public void setItems(List<CommentViewModel> items) {
        // The caller's list is kept, not copied, and later addItems calls change it.
        this.items = items;
        notifyDataSetChanged();
    }

    public void addItems(List<CommentViewModel> moreItems) {
        int oldCount = items.size();
        items.addAll(moreItems);
        // New rows follow the old ones: with 10 rows and 4 added, rows 10 to 13 are reported as
        // inserted.
        notifyItemRangeInserted(oldCount, moreItems.size());
    }

    public CommentViewHolder createCommentViewHolder(
            ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        CommentViewHolder viewHolder;
        if (viewType == 0) {
            CommentItemView itemView = new CommentItemView(context);
            viewHolder = new PublishedCommentViewHolder(itemView);
        } else {
            // Inflated without attaching, since RecyclerView adds the item view itself.
            View root = LayoutInflater.from(context).inflate(
                    R.layout.trinity_mirror_comment_rejected, parent, false);
            viewHolder = new RejectedCommentViewHolder(root);
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        CommentViewModel item = getItem(position);
        // Only the exact status "published" selects type 0. A null status throws
        // NullPointerException in the switch.
        switch (item.getComment().getStatus()) {
            case "published":
                return 0;
            default:
                return 1;
        }
    }

    public void bindViewHolder(CommentViewHolder holder, int position) {
        CommentViewModel item = items.get(position);
        holder.bind(item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private CommentViewModel getItem(int position) {
        return items.get(position);
    }
}
