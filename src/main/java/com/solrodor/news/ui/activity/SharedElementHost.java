package com.solrodor.news.ui.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.solrodor.news.ui.view.transition.ExitTransitionDelegate;
import com.solrodor.news.utils.SnackbarHelper;

/**
 * An entity that is capable of launching an activity together with a set of views.
 */
public interface SharedElementHost
        extends SwipeRefreshLayout.OnRefreshListener, ExitTransitionDelegate.ExitHost, SnackbarHelper.SnackbarCallback {
    /**
     * Launches an activity.
     *
     * @param intent         the intent of the activity to be launched
     * @param position       the position of the launching item
     * @param sharedElements the views involved in the launch
     */
    void startWithSharedElements(Intent intent, int position, View... sharedElements);
}
