package com.solrodor.news.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Found by ButterKnife.bind at run time; hands the target to OnBoardingActivityUnbinder.
 */
public final class OnBoardingActivity_ViewBinder implements ViewBinder<OnBoardingActivity> {
  @Override
  public Unbinder bind(Finder finder, OnBoardingActivity target, Object source) {
    // Each call builds a new unbinder; calling unbind on it clears the bindings.
    return new OnBoardingActivityUnbinder<>(target, finder, source);
  }
}
