package com.solrodor.news.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Found by ButterKnife.bind at run time; hands the target to DeveloperOptionsActivityUnbinder.
 */
public final class DeveloperOptionsActivity_ViewBinder implements ViewBinder<DeveloperOptionsActivity> {
  @Override
  public Unbinder bind(Finder finder, DeveloperOptionsActivity target, Object source) {
    // Each call builds a new unbinder; calling unbind on it clears this activity's bindings.
    return new DeveloperOptionsActivityUnbinder<>(target, finder, source);
  }
}
