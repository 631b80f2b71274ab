/*
 * Runs the receiving side of the transition inside a paged Activity. setUp postpones the enter
 * transition, reads the starting page from the intent and tracks the current page through a pager
 * listener, restoring it from saved state after recreation. prepareReturn marks the return and
 * sends both positions back as the result, canceled after a configuration change. While returning,
 * the enter callback drops all shared elements after a configuration change or when there is no
 * image view. If the page changed, it swaps in the host's image view.
 */
package com.solrodor.news.ui.view.transition;

import android.app.Activity;
import android.app.SharedElementCallback;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import java.util.List;
import java.util.Map;

class ActivitySharedElementDelegate implements SharedElementDelegate {

    /**
     * The mapping changes only after prepareReturn. If the start and current pages are equal, for
     * example 3 and 3, it is left untouched.
     */
    private final SharedElementCallback sharedElementCallback = new SharedElementCallback() {
        @Override
        public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
            if (returning) {
                if(rotated) {
                    names.clear();
                    sharedElements.clear();
                } else {
                    ImageView sharedView = host.getImageHost().getImageView();

                    if (sharedView == null) {
                        names.clear();
                        sharedElements.clear();
                    } else if (startingPosition != currentPosition) {
                        names.clear();
                        names.add(sharedView.getTransitionName());
                        sharedElements.clear();
                        sharedElements.put(sharedView.getTransitionName(), sharedView);
                    }
                }
            }
        }
    };

    private SharedElementDelegate.ActivityHost host;

    /**
     * Set only by prepareReturn and never cleared.
     */
    private boolean returning;
    /**
     * Set by onConfigChanged; it makes the return cancel and clears the shared elements.
     */
    private boolean rotated;

    private int startingPosition;
    private int currentPosition;

    ActivitySharedElementDelegate(SharedElementDelegate.ActivityHost host) {
        this.host = host;
    }

    @Override
    public void setUp(Bundle savedState) {
        final Activity activity = host.getActivity();

        activity.postponeEnterTransition();

        activity.setEnterSharedElementCallback(sharedElementCallback);
        // Defaults to 0 when the launching intent carries no starting position.
        startingPosition = activity.getIntent().getIntExtra(ExitTransitionDelegate.EXTRA_STARTING_POSITION_INDEX, 0);

        // On a fresh start the current page equals the start page. On restore it comes from the
        // key written by saveState, or 0 if that key is absent.
        if (savedState == null) {
            currentPosition = startingPosition;
            rotated = false;
        } else {
            currentPosition = savedState.getInt("state_current_page_position");
        }

        // Keeps currentPosition in step with the pager, so prepareReturn reports the last selected
        // page.
        host.addPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
            }
        });
    }

    @Override
    public void saveState(Bundle outState) {
        outState.putInt("state_current_page_position", currentPosition);
    }

    @Override
    public void prepareReturn() {
        returning = true;

        Intent data = new Intent();
        data.putExtra(ExitTransitionDelegate.EXTRA_STARTING_POSITION_INDEX, startingPosition);
        data.putExtra(ExitTransitionDelegate.EXTRA_CURRENT_POSITION_INDEX, currentPosition);

        int result = Activity.RESULT_OK;

        // Both positions are still attached to a canceled result.
        if (rotated) {
            result = Activity.RESULT_CANCELED;
        }

        host.getActivity().setResult(result, data);
    }

    @Override
    public void onConfigChanged(Configuration newConfig) {
        //Configuration changed, e.g. after rotation.
        rotated = true;
    }

}
