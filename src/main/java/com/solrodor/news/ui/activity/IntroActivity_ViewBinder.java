package com.solrodor.news.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Found by ButterKnife.bind at run time; hands the target to IntroActivityUnbinder.
 */
public final class IntroActivity_ViewBinder implements ViewBinder<IntroActivity> {
  @Override
  public Unbinder bind(Finder finder, IntroActivity target, Object source) {
    // Each call returns a fresh unbinder; unbind on it clears the bindings.
    return new IntroActivityUnbinder<>(target, finder, source);
  }
}
