/*
 * Drawer child row showing one topic's title and icon glyph. bindItem styles the title by topic
 * name, sets its text, and converts the topic's icon code to a character through formatIcon.
 */
package com.solrodor.news.ui.adapter.holder.topics;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrodor.library.data.data.Taco;
import com.solrodor.library.utils.IconFontFiles;
import com.solrodor.news.utils.ViewUtils;
import com.newcastle.chronicle.R;

/**
 * Used to draw drawer's child item, do not confuse with group
 */
public class DrawerListChildViewHolder extends com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder {

    @BindView(R.id.item_container)
    View container;

    @BindView(R.id.item_icon)
    TextView iconTextView;

    @BindView(R.id.item_title)
    TextView titleTextView;

    public DrawerListChildViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bindItem(Taco taco) {
        final String topicName = taco.getName();
        ViewUtils.setStyle(titleTextView, ViewUtils.getChildTitleStyle(topicName));
        titleTextView.setText(topicName);
        iconTextView.setText(formatIcon(taco.getIconText()));
    }

    /**
     * A null or empty code gives an empty string, so the icon view is cleared rather than handing
     * nothing to the hex conversion.
     */
    public String formatIcon(String code) {
        return TextUtils.isEmpty(code) ? "" : IconFontFiles.hexToChar(code);
    }

}
