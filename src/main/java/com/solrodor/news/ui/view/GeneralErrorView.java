/*
 * Stacks the inflated offline panel, owned by NoConnectionController, and a centred indeterminate
 * spinner in one frame, and drives all three views from the single state that setState stores. The
 * frame is gone only for STATE_HIDDEN. The spinner shows only for STATE_LOADING, and the panel
 * only for STATE_OFFLINE, so the two are never visible together. setOnRefreshListener just
 * forwards the listener to the controller.
 */
package com.solrodor.news.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.newcastle.chronicle.R;

/**
 * Full-screen state panel over a screen's content: a loading spinner, or the offline panel that
 * NoConnectionController runs, whose refresh button calls the GeneralErrorListener.
 * States: 0 loading, 1 offline (error), -1 hidden.
 */
public class GeneralErrorView extends FrameLayout {

    public static final int STATE_HIDDEN = -1;
    public static final int STATE_LOADING = 0;
    public static final int STATE_OFFLINE = 1;

    private NoConnectionController noConnectionController;
    private ProgressBar loadingSpinner;
    /**
     * Starts hidden to match the GONE that init sets, so hasError is false before any setState
     * call.
     */
    private int state = STATE_HIDDEN;

    public interface GeneralErrorListener {
        void onRefresh();
    }

    public GeneralErrorView(Context context) {
        super(context);
        init();
    }

    public GeneralErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // With attachToRoot false, inflate returns the panel's own root, which is added here and
        // handed to the controller.
        View noConnectionView = LayoutInflater.from(getContext()).inflate(R.layout.view_general_error, this, false);
        noConnectionView.setVisibility(GONE);
        addView(noConnectionView);
        noConnectionController = new NoConnectionController(noConnectionView);

        loadingSpinner = new ProgressBar(getContext());
        loadingSpinner.setIndeterminate(true);
        loadingSpinner.setVisibility(GONE);
        addView(loadingSpinner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The whole frame stays gone until setState picks a visible state.
        setVisibility(GONE);
    }

    public void setOnRefreshListener(GeneralErrorListener listener) {
        noConnectionController.setListener(listener);
    }

    /**
     * Shows the offline panel; the code tells the kind of error, and every code shows the same
     * panel.
     */
    public void showError(int code) {
        setState(STATE_OFFLINE);
    }

    public void setState(int newState) {
        state = newState;
        // Example: STATE_LOADING gives a visible frame, a visible spinner and a hidden panel;
        // STATE_OFFLINE gives a visible frame, a gone spinner and a shown panel. Any int other
        // than the three constants gives a visible but empty frame.
        setVisibility(newState == STATE_HIDDEN ? GONE : VISIBLE);
        setLoadingSpinner(newState == STATE_LOADING);
        if (newState == STATE_OFFLINE) {
            noConnectionController.showError();
        } else {
            noConnectionController.hide();
        }
    }

    public boolean isErrorDisplayed() {
        return hasError();
    }

    public boolean hasError() {
        // Only the offline state counts, so a loading or hidden view reports false.
        return state == STATE_OFFLINE;
    }

    public void setLoadingSpinner(boolean visible) {
        loadingSpinner.setVisibility(visible ? VISIBLE : GONE);
    }
}
