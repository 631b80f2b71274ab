/*
 * Defines the per-page image hooks for shared transitions, plus the fragment-side host that
 * provides the image view.
 */
package com.solrodor.news.ui.view.transition;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.squareup.picasso.RequestCreator;

public interface SharedImageHost {

    void restoreState(Bundle savedState);

    void prepareTransition();

    void loadImage(ImageView imageView, RequestCreator requestCreator);

    ImageView getSharedImageView();

    /**
     * Gives the image host its fragment and its current image view.
     */
    interface FragmentHost {

        Fragment getFragment();

        ImageView getImageView();
    }

}
