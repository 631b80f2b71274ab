/*
 * A checkable topic row for the add-topics list, built on the drawer child row. Tapping anywhere
 * on the row flips the checkbox, and the listener passed to the constructor hears each change. The
 * constructor widens the side margins, wires the click and the listener, shows the box and sets
 * the text size. bind then fills the title and icon through the parent class, sets the checked
 * state and restyles the container and the box by topic name.
 */
package com.solrodor.news.ui.adapter.holder.topics;

import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;

import com.solrodor.library.data.data.Taco;
import com.solrodor.library.utils.GeneralUtils;
import com.solrodor.news.utils.ViewUtils;
import com.newcastle.chronicle.R;

public class AddTopicsListChildViewHolder extends DrawerListChildViewHolder {

    @BindView(R.id.item_checkbox)
    CheckBox checkBox;

    public AddTopicsListChildViewHolder(View itemView, CompoundButton.OnCheckedChangeListener checkChangedListener) {
        super(itemView);
        // The cast assumes the container sits in a grid-managed list; any other layout params type
        // throws ClassCastException here.
        applyMargins();
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleChecked();
            }
        });


        // The listener is attached before any bind, so setChecked in bind also reports to it
        // whenever the bound value differs from the box's current state.
        checkBox.setOnCheckedChangeListener(checkChangedListener);
        checkBox.setVisibility(View.VISIBLE);
        titleTextView.setTextSize(GeneralUtils.dimensionPixelToSp(titleTextView.getResources(), R.dimen.add_topics_text_size));
    }

    public void bind(Taco item, boolean checked) {
        super.bindItem(item);
        checkBox.setChecked(checked);
        applyTheme(item);
    }

    private void applyTheme(Taco item) {
        ViewUtils.setStyle(container, ViewUtils.getItemStyle(item.getName()));
        ViewUtils.setStyle(checkBox, ViewUtils.getCheckBoxStyle(item.getName()));
    }

    public void toggleChecked() {
        checkBox.setChecked(!checkBox.isChecked());
    }

    /**
     * Both sides get the same margin, so the row stays centred in its grid cell in either text
     * direction.
     */
    private void applyMargins() {
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) container.getLayoutParams();
        int margin = container.getResources().getDimensionPixelSize(R.dimen.add_topics_list_margin_sides);
        layoutParams.setMarginStart(margin);
        layoutParams.setMarginEnd(margin);
    }
}
