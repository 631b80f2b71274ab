package com.solrodor.news.ui.view.transition.custom;

import android.transition.Slide;

/**
 * Slides its views out to an edge (1 the top, 2 the bottom); appearing views are left alone.
 */
public class SlideOutTransition extends Slide {

    public SlideOutTransition(int slidingEdge) {
        // Any edge other than 1 slides toward the bottom, because that is how toGravity maps it.
        super(SlideTransition.toGravity(slidingEdge));
        setMode(MODE_OUT);
    }
}
