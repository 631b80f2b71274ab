package com.solrodor.news.ui.adapter.holder.topics;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.annotation.ColorInt;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import butterknife.BindView;

import com.solrodor.news.model.DrawerItem;
import com.solrodor.news.ui.view.MirrorTextView;
import com.solrodor.news.utils.ViewUtils;
import com.newcastle.chronicle.R;

/**
 * Used to draw drawer expandable header
 */
public class DrawerListExpandableViewHolder extends DrawerListIconElementViewHolder {

    // true while the dropdown rotation animation is running
    protected boolean expanded = false;

    @BindView(R.id.item_button)
    MirrorTextView dropdownButton;

    public DrawerListExpandableViewHolder(View parentView) {
        super(parentView);
        parentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The base class isExpanded() picks the branch: when true the arrow rotates back to
                // 0 and collapseView() runs, otherwise it turns to 180 and expandView() runs.
                if (DrawerListExpandableViewHolder.super.isExpanded()) {
                    animateRotation(0);
                    collapseView();
                } else {
                    animateRotation(180);
                    expandView();
                }
            }
        });
    }

    /**
     * Always false for expandable headers.
     */
    @Override
    public boolean shouldItemViewClickToggleExpansion() {
        return false;
    }

    @Override
    public void bindModel(DrawerItem model) {
        super.bindModel(model);
        // Color runs before the icon; both read super.isExpanded(), so the state must be current
        // before bindModel is called.
        updateDropdownColor();
        updateDropdownIcon();
    }

    /**
     * Keeps the dropdown arrow in the same color as the icon and title.
     */
    @Override
    public void applyTextColor(@ColorInt int color) {
        super.applyTextColor(color);
        dropdownButton.setTextColor(color);
    }

    protected void updateDropdownColor() {
        int colorRes = super.isExpanded() ? R.color.primary_color : R.color.drawer_group_item_title_colour;

        applyTextColor(ContextCompat.getColor(dropdownButton.getContext(), colorRes));
    }

    protected void updateDropdownIcon() {
        int angle;
        String dropdownStyle;

        // Sets the rotation at once, with no animation, to match super.isExpanded() after a rebind:
        // 180 when it is true, 0 otherwise.
        if (super.isExpanded()) {
            angle = 180;
            dropdownStyle = ViewUtils.getExpandedIcon(String.valueOf(titleTextView.getText()));
        } else {
            angle = 0;
            dropdownStyle = ViewUtils.getCollapsedIcon(String.valueOf(titleTextView.getText()));
        }
        ViewUtils.setStyle(dropdownButton, dropdownStyle);
        dropdownButton.setRotation(angle);
    }

    @Override
    @SuppressWarnings("deprecation")
    protected void setTitle(String title) {
        titleTextView.setText(title);
        ViewUtils.setStyle(titleTextView, ViewUtils.getExpandableTitleStyle(title));
    }

    /**
     * After the selection change the dropdown color is picked again from super.isExpanded().
     */
    @Override
    public void setExpanded(boolean selected) {
        super.setExpanded(selected);
        updateDropdownColor();
    }

    @Override
    protected void collapseView() {
        super.collapseView();
        @SuppressWarnings("deprecation")
        String dropdownStyle = ViewUtils.getCollapsedIcon(String.valueOf(titleTextView.getText()));
        ViewUtils.setStyle(dropdownButton, dropdownStyle);
    }

    @Override
    protected void expandView() {
        super.expandView();
        @SuppressWarnings("deprecation")
        String dropdownStyle = ViewUtils.getExpandedIcon(String.valueOf(titleTextView.getText()));
        ViewUtils.setStyle(dropdownButton, dropdownStyle);
    }

    /**
     * Runs for 400 ms and decelerates; expanded stays true only while the rotation runs, so
     * isExpanded() means "animating", not "open".
     */
    public void animateRotation(int angle) {
        dropdownButton.animate().rotation(angle).setDuration(400).setInterpolator(new DecelerateInterpolator()).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                expanded = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                expanded = false;
            }
        }).start();
    }

    public boolean isExpanded() {
        return expanded;
    }
}
