/*
 * Defines the launching side's contract and what it needs from its host screen. The two constants
 * are the extra keys that both sides use to exchange the starting and current positions.
 */
package com.solrodor.news.ui.view.transition;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewTreeObserver;

public interface ExitTransitionDelegate {

    String EXTRA_CURRENT_POSITION_INDEX = "extra_current_item_position";
    String EXTRA_STARTING_POSITION_INDEX = "extra_starting_item_position";

    void setUp();

    void reset();

    void onResult(int requestCode, Intent data);

    void startWithSharedElements(Intent intent, int currentPosition, View... sharedElements);

    /**
     * Callbacks into the launching screen: scrolling, lookup of views by transition name, pre-draw
     * hooks, refresh and the Activity itself.
     */
    interface ExitHost {

        void scrollToPosition(int position);

        String getTransitionNameAt(int position);

        View findViewByTransitionName(String transitionName);

        void addPreDrawListener(ViewTreeObserver.OnPreDrawListener listener);

        void removePreDrawListener(ViewTreeObserver.OnPreDrawListener listener);

        void refreshViews();

        Activity getHostActivity();

    }

}
