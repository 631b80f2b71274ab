/*
 * Robolectric tests of GeneralErrorView. The first test checks three things: showError(1) displays
 * an error, the refresh button reaches the registered listener, and the loading and hidden states
 * both report no error, with loading leaving the view VISIBLE and hidden making it GONE. The
 * second test checks the panel's visibility across one cycle of show, hide and show again. The
 * main looper is idled between steps so that each animation finishes before the next call.
 */
package com.solrodor.news.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.newcastle.chronicle.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GeneralErrorViewTest {

    @Test
    public void offlineStateRetriesThroughTheListenerAndOtherStatesAreNoError() {
        GeneralErrorView view = new GeneralErrorView(RuntimeEnvironment.getApplication());
        // A one-element array lets the anonymous listener count calls, since a plain local int
        // could not be changed from inside it.
        final int[] refreshes = {0};
        view.setOnRefreshListener(new GeneralErrorView.GeneralErrorListener() {
            @Override
            public void onRefresh() {
                refreshes[0]++;
            }
        });

        view.showError(1);
        assertTrue(view.isErrorDisplayed());
        // A single click must reach the listener exactly once, so the count goes from 0 to 1.
        view.findViewById(R.id.button_refresh).performClick();
        assertEquals(1, refreshes[0]);

        view.setState(GeneralErrorView.STATE_LOADING);
        assertFalse(view.hasError());
        assertEquals(View.VISIBLE, view.getVisibility());

        view.setState(GeneralErrorView.STATE_HIDDEN);
        assertFalse(view.hasError());
        assertEquals(View.GONE, view.getVisibility());
    }

    @Test
    public void offlinePanelShownAgainAfterItFadedOutStaysShown() {
        GeneralErrorView view = new GeneralErrorView(RuntimeEnvironment.getApplication());
        // The test reads the first child's visibility, because the fade-out leaves this panel
        // GONE.
        View panel = view.getChildAt(0);

        view.showError(1);
        // idleFor advances Robolectric's main-looper clock by one second and runs the tasks and
        // animation frames due in that time, so the show animation has ended before the hide
        // starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.setState(GeneralErrorView.STATE_HIDDEN);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, panel.getVisibility());
        // The panel is shown again only after the fade-out has fully ended, and it must finish
        // VISIBLE after another second of animation.
        view.showError(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, panel.getVisibility());
    }
}
