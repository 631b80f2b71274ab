/*
 * Both touch paths check isEnabled first, so after setEnabled(false) the pager stops paging until
 * it is enabled again.
 */
package com.solrodor.news.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that ignores swipes while disabled, for example while a photo is zoomed.
 */
public class DisableableViewPager extends ViewPager {

    public DisableableViewPager(Context context) {
        super(context);
    }

    public DisableableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false leaves the gesture to the children, such as a zoomed image.
        return isEnabled() && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The && short-circuits, so while disabled ViewPager's drag tracking never sees the event.
        return isEnabled() && super.onTouchEvent(event);
    }
}
