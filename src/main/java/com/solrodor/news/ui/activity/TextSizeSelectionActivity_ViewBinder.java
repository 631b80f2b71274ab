/*
 * Butter Knife entry point for TextSizeSelectionActivity: bind simply delegates to bindActivity,
 * which constructs a TextSizeSelectionActivityUnbinder that assigns the views at once and is
 * returned for later unbinding.
 */
package com.solrodor.news.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TextSizeSelectionActivity_ViewBinder implements ViewBinder<TextSizeSelectionActivity> {
  @Override
  public Unbinder bind(Finder finder, TextSizeSelectionActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, TextSizeSelectionActivity target, Object source) {
    return new TextSizeSelectionActivityUnbinder<>(target, finder, source);
  }
}
