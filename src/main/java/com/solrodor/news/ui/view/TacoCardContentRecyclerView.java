package com.solrodor.news.ui.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * The list of a topic's article teasers.
 */
public class TacoCardContentRecyclerView extends RecyclerView {

    /**
     * Told of a tap on a teaser; returns whether the tap was handled.
     */
    public interface ItemClickListener {
        /**
         * adapterPosition is the row's index in the adapter. Returning true tells the caller the
         * tap was consumed.
         */
        boolean onItemClick(View view, int adapterPosition);
    }

    /**
     * Adds nothing to ItemClickListener. ContentHost extends it, so a hosting screen is accepted
     * wherever a ClickListener is asked for.
     */
    public interface ClickListener extends ItemClickListener {
    }

    /**
     * The screen hosting the list; it opens the tapped article.
     */
    public interface ContentHost extends ClickListener {
    }

    public TacoCardContentRecyclerView(Context context) {
        super(context);
    }

    /**
     * Layout inflation uses this two-argument constructor.
     */
    public TacoCardContentRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TacoCardContentRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
