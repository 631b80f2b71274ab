package com.solrodor.news.ui.activity.splash;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Found by ButterKnife.bind at run time; hands the target to SplashActivityBinding.
 */
public final class SplashActivity_ViewBinder implements ViewBinder<SplashActivity> {
  @Override
  public Unbinder bind(Finder finder, SplashActivity target, Object source) {
    // A new binding is made on each call, so binding the same activity twice yields two separate
    // unbinders.
    return new SplashActivityBinding<>(target, finder, source);
  }
}
