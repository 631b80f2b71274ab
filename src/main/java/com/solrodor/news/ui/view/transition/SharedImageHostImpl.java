package com.solrodor.news.ui.view.transition;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.RequestCreator;

/**
 * Loads a page's shared image, then lets the enter transition that ActivitySharedElementDelegate
 * postponed run, whether the image loaded or not.
 */
class SharedImageHostImpl implements SharedImageHost {

    private final FragmentHost host;
    private ImageView sharedImageView;

    SharedImageHostImpl(FragmentHost host) {
        this.host = host;
    }

    /**
     * Keeps no state across recreation. The shared view is set again by the next loadImage.
     */
    @Override
    public void restoreState(Bundle savedState) {
    }

    /**
     * Called when the page's views go away: the page no longer has a view to share.
     */
    @Override
    public void prepareTransition() {
        sharedImageView = null;
    }

    @Override
    public void loadImage(ImageView imageView, RequestCreator requestCreator) {
        // Set before the load starts, so the view can be asked for while the image is still
        // loading.
        sharedImageView = imageView;
        // Both outcomes start the transition. If a failed load did not start it, the postponed
        // enter transition would never run.
        requestCreator.into(imageView, new Callback() {
            @Override
            public void onSuccess() {
                startPostponedTransition();
            }

            @Override
            public void onError() {
                startPostponedTransition();
            }
        });
    }

    private void startPostponedTransition() {
        // The callback can arrive after the fragment has left its activity. In that case
        // getActivity() is null and there is nothing to start.
        Activity activity = host.getFragment().getActivity();
        if (activity != null) {
            activity.startPostponedEnterTransition();
        }
    }

    @Override
    public ImageView getSharedImageView() {
        return sharedImageView;
    }
}
