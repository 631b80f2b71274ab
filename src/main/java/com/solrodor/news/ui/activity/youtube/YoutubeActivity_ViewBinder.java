package com.solrodor.news.ui.activity.youtube;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Found by ButterKnife.bind at run time; hands the target to YoutubeActivityBinding.
 */
public final class YoutubeActivity_ViewBinder implements ViewBinder<YoutubeActivity> {
  @Override
  public Unbinder bind(Finder finder, YoutubeActivity target, Object source) {
    // Nothing is cached here; every bind creates a new binding for the given target and source.
    return new YoutubeActivityBinding<>(target, finder, source);
  }
}
