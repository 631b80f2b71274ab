/*
 * Drawer row with no views or behaviour of its own beyond the base holder.
 */
package com.solrodor.news.ui.adapter.holder.topics;

import android.view.View;

import butterknife.ButterKnife;

public class DrawerListSimpleViewHolder extends DrawerListBaseViewHolder {

    public DrawerListSimpleViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
