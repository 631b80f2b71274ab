/*
 * A ButterKnife view binder for ImageGalleryViewHolder. bind delegates to createUnbinder, which
 * constructs an ImageGalleryHolderBinding for the target and source and returns it as the
 * Unbinder.
 */
package com.solrodor.news.ui.adapter.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ImageGalleryViewHolder_ViewBinder implements ViewBinder<ImageGalleryViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ImageGalleryViewHolder target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, ImageGalleryViewHolder target, Object source) {
    return new ImageGalleryHolderBinding<>(target, finder, source);
  }
}
