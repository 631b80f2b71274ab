/*
 * Drives the launching side of an Activity shared-element transition, from a screen that shows
 * positioned items. startWithSharedElements writes the starting position into the intent and
 * launches with a scene transition built from the given views. On return, onResult stores the
 * result extras, scrolls the host to the current position and postpones the enter transition until
 * the next pre-draw. The exit callback, installed by setUp, uses the stored state once while
 * mapping elements and then clears it. The started flag blocks further launches until reset is
 * called.
 */
package com.solrodor.news.ui.view.transition;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.SharedElementCallback;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class ActivityExitDelegate implements ExitTransitionDelegate {

    /**
     * Example: if the state holds starting 2 and current 5, the mapping is replaced by the host's
     * transition name for position 5 and the view found under that name. If no view is found, the
     * original mapping is left as it was.
     */
    private final SharedElementCallback exitCallback = new SharedElementCallback() {
        @Override
        public void onMapSharedElements(List<String> names, Map<String, View> elements) {
            if (returnedState != null) {
                int startingPosition = returnedState.getInt(EXTRA_STARTING_POSITION_INDEX);
                int currentPosition = returnedState.getInt(EXTRA_CURRENT_POSITION_INDEX);

                if (startingPosition != currentPosition) {
                    String newTransitionName = host.getTransitionNameAt(currentPosition);
                    View newSharedElement = host.findViewByTransitionName(newTransitionName);

                    if (newSharedElement != null) {
                        names.clear();
                        names.add(newTransitionName);
                        elements.clear();
                        elements.put(newTransitionName, newSharedElement);
                    }
                }

                // The state is cleared after one use, so later mappings go to the else branch.
                ActivityExitDelegate.this.returnedState = null;
            }else{
                // Include the system bar backgrounds in the transition.
                View root = host.getHostActivity().getWindow().getDecorView();
                // Either lookup can return null, so each bar is added only when it was found.
                View navBar = root.findViewById(android.R.id.navigationBarBackground);
                View statusBar = root.findViewById(android.R.id.statusBarBackground);

                if (navBar != null) {
                    names.add(navBar.getTransitionName());
                    elements.put(navBar.getTransitionName(), navBar);
                }

                if(statusBar != null) {
                    names.add(statusBar.getTransitionName());
                    elements.put(statusBar.getTransitionName(), statusBar);
                }
            }
        }
    };

    private ExitHost host;

    /**
     * Set by the first launch and cleared only by reset, so repeated taps start only one Activity.
     */
    private boolean started;

    /**
     * Copy of the result extras, written by onResult and read and cleared by exitCallback.
     */
    private Bundle returnedState;

    ActivityExitDelegate(ExitHost host) {
        this.host = host;
    }

    @Override
    public void setUp() {
        host.getHostActivity().setExitSharedElementCallback(exitCallback);
    }

    @Override
    public void reset() {
        started = false;
    }

    @Override
    public void onResult(int requestCode, Intent data) {
        returnedState = new Bundle(data.getExtras());

        // getInt yields 0 for a missing key, so absent extras count as equal positions and no
        // scroll happens.
        int startingPosition = returnedState.getInt(EXTRA_STARTING_POSITION_INDEX);
        int currentPosition = returnedState.getInt(EXTRA_CURRENT_POSITION_INDEX);

        if (startingPosition != currentPosition) {
            host.scrollToPosition(currentPosition);
        }

        // Held back so the transition waits until the scrolled views are laid out; waitForPreDraw
        // resumes it.
        host.getHostActivity().postponeEnterTransition();
        waitForPreDraw();
    }

    @Override
    public void startWithSharedElements(Intent intent, int currentPosition, View... sharedElements) {
        // The extra is written even when the launch below is skipped because a launch has already
        // started.
        intent.putExtra(EXTRA_STARTING_POSITION_INDEX, currentPosition);

        if (!started) {
            started = true;

            Activity activity = host.getHostActivity();

            List<Pair<View, String>> sharedPairs = new ArrayList<>();

            if (sharedElements != null && sharedElements.length > 0) {
                for (View view : sharedElements) {
                    // Only non-null, named, visible views become pairs; if none qualify, an empty
                    // array still yields a scene-transition bundle.
                    if (view != null && view.getTransitionName() != null && view.getVisibility() == View.VISIBLE) {
                        sharedPairs.add(new Pair(view, view.getTransitionName()));
                    }
                }
            }

            Bundle bundle = ActivityOptions.makeSceneTransitionAnimation(activity,
                    sharedPairs.toArray(new Pair[sharedPairs.size()])
            )
                    .toBundle();

            activity.startActivity(intent, bundle);
        }
    }

    /**
     * The listener removes itself before doing anything else, so it runs on one frame only. It
     * returns true so that frame is drawn.
     */
    private void waitForPreDraw() {
        host.addPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                host.removePreDrawListener(this);
                host.refreshViews();
                host.getHostActivity().startPostponedEnterTransition();
                return true;
            }
        });
    }

}
