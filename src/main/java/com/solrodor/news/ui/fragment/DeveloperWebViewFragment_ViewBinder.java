/*
 * Butter Knife binder for DeveloperWebViewFragment: bind simply delegates to createUnbinder, which
 * builds the fragment's unbinder from the target, finder and source so the bound views can be
 * released later.
 */
package com.solrodor.news.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class DeveloperWebViewFragment_ViewBinder implements ViewBinder<DeveloperWebViewFragment> {
  @Override
  public Unbinder bind(Finder finder, DeveloperWebViewFragment target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, DeveloperWebViewFragment target, Object source) {
    return new DeveloperWebViewFragmentUnbinder<>(target, finder, source);
  }
}
