/*
 * Compares two ArticleUi lists for DiffUtil so that a RecyclerView rebinds only the teasers that
 * changed. Items count as the same when their article IDs are equal, and their contents count as
 * unchanged only when the table ID, the large-teaser layout and the read state all match.
 */
package com.solrodor.news.ui;

import android.support.v7.util.DiffUtil;

import com.solrodor.library.data.data.ArticleUi;
import com.solrodor.news.ui.adapter.TeaserAdapter;

import java.util.List;

public class ArticleDiffCallback extends DiffUtil.Callback {
    protected List<ArticleUi> oldItems;
    protected List<ArticleUi> newItems;

    private final boolean isCompact;

    public ArticleDiffCallback(List<ArticleUi> oldItems, List<ArticleUi> newItems, boolean isCompact) {
        this.oldItems = oldItems;
        this.newItems = newItems;
        this.isCompact = isCompact;
    }

    @Override
    public int getOldListSize() {
        return oldItems.size();
    }

    @Override
    public int getNewListSize() {
        return newItems.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        String oldId = oldItems.get(oldItemPosition).getArticleId();
        String newId = newItems.get(newItemPosition).getArticleId();
        return oldId.equals(newId);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        ArticleUi oldItem = oldItems.get(oldItemPosition);
        ArticleUi newItem = newItems.get(newItemPosition);

        String oldTableId = oldItem.getTableId();
        String newTableId = newItem.getTableId();

        // Large-teaser status depends on position and isCompact, so an item that only moves can
        // still be reported as changed.
        boolean oldLarge = TeaserAdapter.isLargeTeaser(oldItem, oldItemPosition, isCompact);
        boolean newLarge = TeaserAdapter.isLargeTeaser(newItem, newItemPosition, isCompact);

        boolean oldAlreadyRead = oldItem.isAlreadyRead();
        boolean newAlreadyRead = newItem.isAlreadyRead();

        // Any one difference in these three values forces a rebind of that row.
        return oldTableId.equals(newTableId) && oldLarge == newLarge && oldAlreadyRead == newAlreadyRead;
    }
}
