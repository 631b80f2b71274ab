/*
 * Base drawer row that binds its annotated views with ButterKnife as soon as the expandable-list
 * parent holder is built.
 */
package com.solrodor.news.ui.adapter.holder.topics;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Used to draw drawer's base holder
 */
public class DrawerListBaseViewHolder extends com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder {

    public DrawerListBaseViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

}
