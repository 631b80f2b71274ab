/*
 * Stands in for the receiving-side delegate where shared elements are not used; every hook does
 * nothing.
 */
package com.solrodor.news.ui.view.transition.noop;

import android.content.res.Configuration;
import android.os.Bundle;

import com.solrodor.news.ui.view.transition.SharedElementDelegate;

public class NoOpActivityDelegate implements SharedElementDelegate {

    @Override
    public void setUp(Bundle savedState) {
    }

    @Override
    public void saveState(Bundle outState) {
    }

    @Override
    public void prepareReturn() {
    }

    @Override
    public void onConfigChanged(Configuration newConfig) {
    }
}
