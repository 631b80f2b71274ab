/*
 * Divider rule that draws nothing on tablets and otherwise gives every child bound to a valid
 * adapter position a divider.
 */
package com.solrodor.news.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solrodor.news.utils.ToolbarUtils;

public class ConnectedDividerDecoration extends BaseDividerDecoration {

    public ConnectedDividerDecoration(Context context) {
        super(context);
    }

    @Override
    protected boolean isDividerNeeded(View view, RecyclerView parent) {
        if (ToolbarUtils.isTablet(view.getContext())) {
            return false;
        } else {
            int currentPosition = parent.getChildAdapterPosition(view);
            // Views being removed report -1 and so get no divider.
            return currentPosition >= 0 && currentPosition < parent.getAdapter().getItemCount();
        }
    }
}
