/*
 * Draws list_divider lines under group rows of a RecyclerView without reserving item offsets for
 * them. A row counts as a group when its adapter view type is 0, and its holder is then cast to
 * DrawerListGroupViewHolder to read the expanded state. Children are visited in on-screen order,
 * so the cut-off after an expanded group depends on the order of the visible children.
 */
package com.solrodor.news.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solrodor.news.ui.adapter.holder.topics.DrawerListGroupViewHolder;
import com.newcastle.chronicle.R;

public class TopicDividerDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;

    public TopicDividerDecoration(Context context) {
        divider = ResourcesCompat.getDrawable(context.getResources(), R.drawable.list_divider, context.getTheme());
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        drawDividers(c, parent);
    }

    public void drawDividers(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        // Reset on each draw pass.
        boolean hasDrawnDivider = false;
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            int currentPosition = parent.getChildAdapterPosition(child);
            if (isValidPosition(parent, currentPosition)) {
                // The flag is set before drawing, so the expanded group still gets its own line:
                // with visible groups A (collapsed), B (expanded) and C, A and B get dividers and
                // C does not.
                if (isDividerType(parent, currentPosition) && !hasDrawnDivider) {
                    RecyclerView.ViewHolder holder = parent.getChildViewHolder(child);
                    DrawerListGroupViewHolder groupHolder = (DrawerListGroupViewHolder) holder;
                    // no further dividers are drawn after an expanded group
                    if (groupHolder.isExpanded()) hasDrawnDivider = true;

                    // No offset is reserved here; the line is painted from the child's bottom
                    // margin down by the drawable's intrinsic height.
                    final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                    final int top = child.getBottom() + params.bottomMargin;
                    final int bottom = top + divider.getIntrinsicHeight();
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(c);
                }
            }
        }
    }

    /**
     * Excludes NO_POSITION (-1) for views being removed, as well as positions past the adapter's
     * current count.
     */
    private boolean isValidPosition(RecyclerView parent, int position) {
        return position >= 0 && position < parent.getAdapter().getItemCount();
    }

    /**
     * View type 0 marks group rows, and the caller casts their holders to
     * DrawerListGroupViewHolder, so only such holders may use type 0.
     */
    protected boolean isDividerType(RecyclerView parent, int position) {
        return  parent.getAdapter().getItemViewType(position) == 0;
    }
}
