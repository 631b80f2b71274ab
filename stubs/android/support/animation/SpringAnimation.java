// Stand-in for support-dynamic-animation (SpringAnimation): springs a view property to its final value, then calls the end listeners.
package android.support.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

public final class SpringAnimation extends DynamicAnimation {
    private final View view;
    private final ViewProperty property;
    private final SpringForce spring;
    private ValueAnimator animator;

    public SpringAnimation(View view, ViewProperty property, float finalPosition) {
        this.view = view;
        this.property = property;
        this.spring = new SpringForce(finalPosition);
    }

    public SpringForce getSpring() {
        return spring;
    }

    /** Starts from the property's current value; a running animation goes on unchanged. */
    @Override
    public void start() {
        if (animator != null) {
            return;
        }
        final float startValue = property.getValue(view);
        final float finalValue = spring.getFinalPosition();
        // The run lasts a fixed time worked out in advance from the spring; the library instead
        // steps the spring on each frame until its value and velocity fall within thresholds.
        final long duration = spring.settlingMillis();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                double seconds = animation.getAnimatedFraction() * duration / 1000.0;
                property.setValue(view, startValue + (finalValue - startValue) * spring.progressAt(seconds));
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animator = null;
                property.setValue(view, finalValue);
                notifyEnd(false, finalValue, 0f);
            }
        });
        animator.start();
    }
}
