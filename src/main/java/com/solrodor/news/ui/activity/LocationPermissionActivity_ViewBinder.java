package com.solrodor.news.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Found by ButterKnife.bind at run time; hands the target to LocationPermissionActivityUnbinder.
 */
public final class LocationPermissionActivity_ViewBinder implements ViewBinder<LocationPermissionActivity> {
  @Override
  public Unbinder bind(Finder finder, LocationPermissionActivity target, Object source) {
    // A new unbinder is built each call; calling unbind on it clears those bindings.
    return new LocationPermissionActivityUnbinder<>(target, finder, source);
  }
}
