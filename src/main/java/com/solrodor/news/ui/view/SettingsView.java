/*
 * Settings screen that inflates its layout into itself and gathers cards in the layout's card
 * container. Each addCard call builds one SettingsCardView from a title plus the item views of the
 * given holders, adds the items in list order, and appends the card after the existing ones.
 */
package com.solrodor.news.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solrodor.library.utils.GeneralUtils;
import com.solrodor.news.ui.adapter.holder.settings.SettingsViewHolder;
import com.newcastle.chronicle.R;

import java.util.List;

public class SettingsView extends LinearLayout {

    private ViewGroup cardContainer;

    public SettingsView(Context context) {
        super(context);
        initView();
    }

    public SettingsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public SettingsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SettingsView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initView();
    }

    public void addCard(String cardTitle, List<SettingsViewHolder> cardContent) {
        // An empty list adds no card, so a title never appears on its own.
        if (!GeneralUtils.isEmpty(cardContent)) {
            int size = cardContent.size();
            SettingsCardView cardView = new SettingsCardView(getContext(), cardTitle);
            for (int i = 0; i < size; i++) {
                View itemView = cardContent.get(i).getItemView();
                cardView.addContent(itemView);
            }
            cardContainer.addView(cardView);
        }
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as the root attaches the layout's views directly to it, so
        // card_container can be found on this view right afterwards.
        inflater.inflate(R.layout.view_settings, this);
        cardContainer = (ViewGroup) findViewById(R.id.card_container);
    }
}
