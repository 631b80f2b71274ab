/*
 * Draws a list_divider drawable under each visible child that the subclass's isDividerNeeded
 * accepts, and reserves space below that child. getItemOffsets adds the drawable's intrinsic
 * height as a bottom offset, and onDraw paints into the same place, so both passes rely on one
 * predicate.
 */
package com.solrodor.news.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.newcastle.chronicle.R;

public abstract class BaseDividerDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;

    public BaseDividerDecoration(Context context) {
        divider = ResourcesCompat.getDrawable(context.getResources(), R.drawable.list_divider, context.getTheme());
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        drawDividers(c, parent);
    }

    public void drawDividers(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        // The divider spans the width between the parent's left and right padding.
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            if (isDividerNeeded(child, parent)) {
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // For example, a child bottom of 200, a margin of 8 and a 2px drawable give bounds
                // from 208 to 210.
                final int top = child.getBottom() + params.bottomMargin;
                final int bottom = top + divider.getIntrinsicHeight();
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (isDividerNeeded(view, parent)) {
            // Reserves exactly the divider height below the child and nothing on the other sides.
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.setEmpty();
        }
    }

    /**
     * Called for every child in both layout and drawing, so it must give the same answer for a
     * view in both passes.
     */
    protected abstract boolean isDividerNeeded(View view, RecyclerView parent);
}
