package com.solrodor.news.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Found by ButterKnife.bind at run time; hands the target to TermsPolicyActivityUnbinder.
 */
public final class TermsPolicyActivity_ViewBinder implements ViewBinder<TermsPolicyActivity> {
  @Override
  public Unbinder bind(Finder finder, TermsPolicyActivity target, Object source) {
    // Each call returns a new unbinder; calling unbind on it clears the bindings.
    return new TermsPolicyActivityUnbinder<>(target, finder, source);
  }
}
