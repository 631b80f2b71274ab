/*
 * Fades each newly bound item from a start alpha up to fully opaque, using the first-bind rule in
 * AnimationAdapter.
 */
package com.solrodor.news.utils.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class AlphaAnimationAdapter extends AnimationAdapter {

    private final float startAlpha;

    /**
     * Defaults the start alpha to 0, which gives a full fade-in from invisible.
     */
    public AlphaAnimationAdapter(RecyclerView.Adapter wrapped) {
        this(wrapped, 0.0f);
    }

    public AlphaAnimationAdapter(RecyclerView.Adapter wrapped, float startAlpha) {
        super(wrapped);
        this.startAlpha = startAlpha;
    }

    @Override
    protected Animator[] createAnimators(View view) {
        return new Animator[]{ObjectAnimator.ofFloat(view, "alpha", startAlpha, 1.0f)};
    }

}
