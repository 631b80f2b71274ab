/*
 * Defines the receiving side's lifecycle hooks and what it needs from its paged host Activity.
 */
package com.solrodor.news.ui.view.transition;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

public interface SharedElementDelegate {

    void setUp(Bundle savedState);

    void saveState(Bundle outState);

    void prepareReturn();

    void onConfigChanged(Configuration newConfig);

    /**
     * Supplies the Activity, the image host and a way to observe page changes.
     */
    interface ActivityHost {

        Activity getActivity();

        SharedImageHost.FragmentHost getImageHost();

        void addPageChangeListener(ViewPager.OnPageChangeListener delegate);

    }

}
