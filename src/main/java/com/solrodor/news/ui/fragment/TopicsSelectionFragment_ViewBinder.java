/*
 * Binds a topics selection fragment. bind delegates to createUnbinder, whose unbinder constructor
 * performs the view lookup and returns the handle that later clears it.
 */
package com.solrodor.news.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TopicsSelectionFragment_ViewBinder implements ViewBinder<TopicsSelectionFragment> {
  @Override public Unbinder bind(Finder finder, TopicsSelectionFragment target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, TopicsSelectionFragment target, Object source) {
    return new TopicsSelectionFragmentUnbinder<>(target, finder, source);
  }
}
