/*
 * Binds a photo detail fragment's zoomable image field to the view with id image and clears it on
 * unbind. Unbinding twice throws IllegalStateException.
 */
package com.solrodor.news.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.facebook.ads.R;
import com.solrodor.news.ui.view.ZoomableImageView;

public class PhotoDetailFragmentUnbinder<T extends PhotoDetailFragment> implements Unbinder {
  protected T target;

  public PhotoDetailFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.imageViewTouch = finder.findRequiredViewAsType(source, R.id.image, "field 'imageViewTouch'", ZoomableImageView.class);
  }

  /**
   * The target is cleared last, so the null check catches a repeated call.
   */
  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageViewTouch = null;

    this.target = null;
  }
}
