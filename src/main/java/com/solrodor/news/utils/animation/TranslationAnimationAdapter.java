/*
 * Slides each newly bound item up into place, from a vertical offset (300 pixels by default) to
 * zero.
 */
package com.solrodor.news.utils.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class TranslationAnimationAdapter extends AnimationAdapter {

    private int startTranslationY = 300;

    public TranslationAnimationAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> wrapped) {
        super(wrapped);
    }

    @Override
    protected Animator[] createAnimators(View view) {
        return new Animator[]{ObjectAnimator.ofFloat(view, "translationY", this.startTranslationY, 0.0f)};
    }

    public void setStartTranslationY(int startTranslationY) {
        // Affects only animators created after the call; items that have already animated are not
        // moved again.
        this.startTranslationY = startTranslationY;
    }

}
