package com.solrodor.news.ui.activity.gallery;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Found by ButterKnife.bind at run time; hands the target to PhotoGalleryActivityBinding.
 */
public final class PhotoGalleryActivity_ViewBinder implements ViewBinder<PhotoGalleryActivity> {
  @Override
  public Unbinder bind(Finder finder, PhotoGalleryActivity target, Object source) {
    // The binding is created in the constructor, so the views are set when this returns.
    return new PhotoGalleryActivityBinding<>(target, finder, source);
  }
}
