package com.solrodor.news.ui.view.transition.custom;

import android.transition.Slide;
import android.view.Gravity;

/**
 * Slides its views in from an edge and out to it: sliding edge 1 is the top, 2 the bottom.
 */
public class SlideTransition extends Slide {

    public SlideTransition(int slidingEdge) {
        super(toGravity(slidingEdge));
    }

    /**
     * Every value other than 1, including 0 and negatives, maps to the bottom edge.
     */
    static int toGravity(int slidingEdge) {
        return slidingEdge == 1 ? Gravity.TOP : Gravity.BOTTOM;
    }
}
