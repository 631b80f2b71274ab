package com.solrodor.news.ui.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.solrodor.library.data.data.Item;

/**
 * Binds annotated views in this constructor, so subclasses can use them right after super().
 */
public abstract class BaseViewHolder<I extends Item> extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public abstract void bind(I item);

}
