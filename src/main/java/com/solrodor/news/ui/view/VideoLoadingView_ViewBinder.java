package com.solrodor.news.ui.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Found by ButterKnife.bind at run time; hands the target to VideoLoadingViewUnbinder.
 */
public final class VideoLoadingView_ViewBinder implements ViewBinder<VideoLoadingView> {
  @Override
  public Unbinder bind(Finder finder, VideoLoadingView target, Object source) {
    // Each call returns a new unbinder holding this target, the finder and the source.
    return new VideoLoadingViewUnbinder<>(target, finder, source);
  }
}
