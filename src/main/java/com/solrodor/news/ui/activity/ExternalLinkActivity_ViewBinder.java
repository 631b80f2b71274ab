package com.solrodor.news.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Found by ButterKnife.bind at run time; hands the target to ExternalLinkActivityUnbinder.
 */
public final class ExternalLinkActivity_ViewBinder implements ViewBinder<ExternalLinkActivity> {
  @Override
  public Unbinder bind(Finder finder, ExternalLinkActivity target, Object source) {
    // A new unbinder is returned per call; unbinding it clears the bindings it made.
    return new ExternalLinkActivityUnbinder<>(target, finder, source);
  }
}
