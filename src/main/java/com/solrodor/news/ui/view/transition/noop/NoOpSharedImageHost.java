package com.solrodor.news.ui.view.transition.noop;

import android.os.Bundle;
import android.widget.ImageView;

import com.solrodor.news.ui.view.transition.SharedImageHost;
import com.squareup.picasso.w;

/**
 * Used below API 23: images load straight into the view and nothing is shared.
 */
public class NoOpSharedImageHost implements SharedImageHost {

    @Override public void restoreState(Bundle savedState) {

    }

    @Override public void prepareTransition() {
    }

    @Override public void loadImage(ImageView imageView, w requestCreator) {
      requestCreator.a(imageView);
    }

    @Override public ImageView getSharedImageView() {
        // Null means there is no shared view; callers must handle it.
        return null;
    }
}
