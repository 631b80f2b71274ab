package com.solrodor.news.ui.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.solrodor.news.ui.view.transition.ExitTransitionDelegate;
import com.solrodor.news.utils.SnackbarHelper;

/**
 * An entity that is capable of launching an activity together with a set of views.
 */
public interface ActivityLauncher
        extends SwipeRefreshLayout.OnRefreshListener, ExitTransitionDelegate.ExitHost, SnackbarHelper.SnackbarCallback {
    /**
     * Launches an activity.
     *
     * @param intent   the intent of the activity to be launched
     * @param code     the request code
     * @param viewGrab the views involved in the launch
     */
    void launchWithViews(Intent intent, int code, View... viewGrab);
}
