/*
 * Provides the single static reset that AnimationAdapter calls when an item is bound again without
 * animating.
 */
package com.solrodor.news.utils.animation;

import android.support.v4.view.ViewCompat;
import android.view.View;

public final class ViewResetUtils {

    // Puts the view's animated properties back to their resting values before it is reused.
    public static void reset(View view) {
        ViewCompat.setAlpha(view, 1.0f);
        ViewCompat.setScaleY(view, 1.0f);
        ViewCompat.setScaleX(view, 1.0f);
        ViewCompat.setTranslationY(view, 0.0f);
        ViewCompat.setTranslationX(view, 0.0f);
        ViewCompat.setRotation(view, 0.0f);
        ViewCompat.setRotationY(view, 0.0f);
        ViewCompat.setRotationX(view, 0.0f);
        // Moves the pivot back to the center of the last measured size. Integer division drops the
        // half, so a height of 101 gives 50.
        ViewCompat.setPivotY(view, (float) (view.getMeasuredHeight() / 2));
        ViewCompat.setPivotX(view, (float) (view.getMeasuredWidth() / 2));
        // Also clears any interpolator and start delay left on the view's property animator.
        ViewCompat.animate(view).setInterpolator(null).setStartDelay(0L);
    }

}
