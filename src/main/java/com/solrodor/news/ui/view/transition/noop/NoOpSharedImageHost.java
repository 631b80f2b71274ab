/*
 * Image host used without shared elements: it only loads images and exposes no shared view.
 */
package com.solrodor.news.ui.view.transition.noop;

import android.os.Bundle;
import android.widget.ImageView;

import com.solrodor.news.ui.view.transition.SharedImageHost;
import com.squareup.picasso.RequestCreator;

public class NoOpSharedImageHost implements SharedImageHost {

    @Override public void restoreState(Bundle savedState) {

    }

    @Override public void prepareTransition() {
    }

    @Override public void loadImage(ImageView imageView, RequestCreator requestCreator) {
      // Loads the request straight into the view with no transition preparation.
      requestCreator.into(imageView);
    }

    @Override public ImageView getSharedImageView() {
        // Always null, so callers get no shared image view from this host.
        return null;
    }
}
