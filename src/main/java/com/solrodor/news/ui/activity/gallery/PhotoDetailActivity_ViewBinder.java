package com.solrodor.news.ui.activity.gallery;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Found by ButterKnife.bind at run time; hands the target to PhotoDetailActivityBinding.
 */
public final class PhotoDetailActivity_ViewBinder implements ViewBinder<PhotoDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, PhotoDetailActivity target, Object source) {
    // The binding is created in the constructor, so the views are set when this returns.
    return new PhotoDetailActivityBinding<>(target, finder, source);
  }
}
