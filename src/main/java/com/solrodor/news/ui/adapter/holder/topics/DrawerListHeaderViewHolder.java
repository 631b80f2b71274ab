/*
 * Drawer section header whose only bound view is its title text, set through setTitle.
 */
package com.solrodor.news.ui.adapter.holder.topics;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.newcastle.chronicle.R;

/**
 * Used to draw drawer header
 */
public class DrawerListHeaderViewHolder extends DrawerListBaseViewHolder {

    @BindView(R.id.header_title)
    TextView titleTextView;

    public DrawerListHeaderViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Sets the plain text only and applies no style, unlike the title setters of the item rows.
     */
    public void setTitle(String title) {
        titleTextView.setText(title);
    }
}
