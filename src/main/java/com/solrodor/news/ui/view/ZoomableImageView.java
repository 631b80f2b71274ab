/*
 * Passes every touch to a ScaleGestureDetector. Each pinch step multiplies the stored scale by
 * that step's factor, clamps it, applies it as view scale about the pinch focus, and reports it to
 * the zoom listener. The view itself is scaled; the image matrix is not.
 */
package com.solrodor.news.ui.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.solrodor.news.ui.fragment.PhotoDetailFragment;

/**
 * Image view the reader zooms with two fingers, from its fitted size (scale 1) up to MAX_SCALE.
 */
public class ZoomableImageView extends AppCompatImageView {

    private static final float MAX_SCALE = 4f;

    private final ScaleGestureDetector scaleDetector;
    private PhotoDetailFragment.OnZoomChangedListener onZoomChangedListener;
    /**
     * Holds the running zoom factor that getScale returns; 1 means not zoomed.
     */
    private float scale = 1f;

    public ZoomableImageView(Context context) {
        this(context, null);
    }

    public ZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Factors compound from step to step: at scale 2, a factor of 1.5 gives 3; at 3,
                // the same factor gives 4.5, which is clamped to 4.
                setScale(scale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    public void setOnZoomChangedListener(PhotoDetailFragment.OnZoomChangedListener listener) {
        this.onZoomChangedListener = listener;
    }

    public float getScale() {
        return scale;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Always claims the event, so the detector keeps receiving the rest of the gesture after
        // the first touch.
        return true;
    }

    private void setScale(float newScale, float focusX, float focusY) {
        scale = Math.max(1f, Math.min(newScale, MAX_SCALE));
        setPivotX(focusX);
        setPivotY(focusY);
        setScaleX(scale);
        setScaleY(scale);
        if (onZoomChangedListener != null) {
            onZoomChangedListener.onZoomChanged(scale);
        }
    }
}
