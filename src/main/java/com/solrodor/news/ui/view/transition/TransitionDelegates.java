/*
 * Picks the real or no-op implementation of each delegate from the platform level at runtime.
 * Shared elements are used only on API 23 and later.
 */
package com.solrodor.news.ui.view.transition;

import android.os.Build;

import com.solrodor.news.ui.view.transition.noop.NoOpActivityDelegate;
import com.solrodor.news.ui.view.transition.noop.NoOpExitDelegate;
import com.solrodor.news.ui.view.transition.noop.NoOpSharedImageHost;

public class TransitionDelegates {

    /**
     * The single switch used by all three factory methods.
     */
    private static boolean supportsSharedElements() {
        return isApi23OrLater();
    }

    private static boolean isApi23OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static SharedElementDelegate createElementDelegate(SharedElementDelegate.ActivityHost host) {
        return supportsSharedElements() ?
                new ActivitySharedElementDelegate(host) :
                new NoOpActivityDelegate();
    }

    public static SharedImageHost createImageHost(SharedImageHost.FragmentHost host) {
        return supportsSharedElements() ?
                new SharedImageHostImpl(host) :
                new NoOpSharedImageHost();
    }

    public static ExitTransitionDelegate createExitDelegate(ExitTransitionDelegate.ExitHost host) {
        return supportsSharedElements() ?
                new ActivityExitDelegate(host) :
                new NoOpExitDelegate(host);
    }

}
