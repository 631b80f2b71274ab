/*
 * Builds a settings card by inflating view_settings_card into this layout and finding its content
 * container. A title row, built through SettingsViewHolder from a title SettingItem, is added as
 * the container's first child. addContent then appends further rows after the title in call order.
 */
package com.solrodor.news.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solrodor.news.model.SettingItem;
import com.solrodor.news.ui.adapter.holder.settings.SettingsViewHolder;
import com.newcastle.chronicle.R;

public class SettingsCardView extends LinearLayout {
    private ViewGroup contentContainer;

    public SettingsCardView(Context context, String title) {
        super(context);
        init(title);
    }

    private void init(String title) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_settings_card, this);

        // This lookup must follow the inflate above, because the container exists only once the
        // layout is attached to this view.
        contentContainer = (ViewGroup) findViewById(R.id.settings_card_content);

        SettingsViewHolder titleHolder = new SettingsViewHolder.Builder<>()
                .setModel(SettingItem.createTitleItem(getContext(), title))
                .setItemView(inflater.inflate(R.layout.list_item_settings_title, this, false))
                .build();

        // The title row is inflated with attachToRoot false, so it is added only here, into the
        // container rather than directly into this layout.
        contentContainer.addView(titleHolder.getItemView());
    }

    public void addContent(View view) {
        contentContainer.addView(view);
    }

}
