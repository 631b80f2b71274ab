package com.solrodor.news.ui.adapter.holder.topics;

import android.view.View;

import com.solrodor.news.model.DrawerItem;
import com.solrodor.news.utils.ViewUtils;
import com.solrodor.library.utils.GeneralUtils;
import com.newcastle.chronicle.R;

/**
 * Expandable header for a group, with group-specific title and dropdown styles.
 */
public class DrawerListGroupViewHolder extends DrawerListExpandableViewHolder {

    public DrawerListGroupViewHolder(View itemView) {
        super(itemView);
        titleTextView.setTextSize(GeneralUtils.dimensionPixelToSp(titleTextView.getResources(), R.dimen.add_topics_text_size));
    }

    @Override
    public void bindModel(DrawerItem model) {
        super.bindModel(model);
        // Runs after super.bindModel so the group styles replace the ones set by the parent; the
        // arrow style follows model.isExpanded(), not the expanded state of the base holder.
        bindGroup(model);
    }

    private void bindGroup(DrawerItem model) {
        ViewUtils.setStyle(dropdownButton,
                ViewUtils.getGroupDropdownStyle(model.getTitle(), model.isExpanded()));
        ViewUtils.setStyle(titleTextView, ViewUtils.getGroupTitleStyle(model.getTitle()));

    }
}
