/*
 * Adds the given spacing below the last adapter item and a zero offset to every other item.
 */
package com.solrodor.news.ui;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BottomSpacingDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public BottomSpacingDecoration(int additionalSpacing) {
        spacing = additionalSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int count = state.getItemCount();
        int position = parent.getChildAdapterPosition(view);
        // NO_POSITION (-1) for a view being removed never equals count - 1 when count > 0, so that
        // view gets zero.
        if (count > 0 && position == count - 1) {
            outRect.set(0, 0, 0, spacing);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }
}
