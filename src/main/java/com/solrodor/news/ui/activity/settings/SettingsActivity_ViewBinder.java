package com.solrodor.news.ui.activity.settings;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Found by ButterKnife.bind at run time; hands the target to SettingsActivityBinding.
 */
public final class SettingsActivity_ViewBinder implements ViewBinder<SettingsActivity> {
  @Override
  public Unbinder bind(Finder finder, SettingsActivity target, Object source) {
    // Each call builds a fresh binding, and the caller keeps the returned unbinder to release the
    // views.
    return new SettingsActivityBinding<>(target, finder, source);
  }
}
