/*
 * Butter Knife binder for PhotoDetailFragment: bind delegates to createUnbinder, which creates the
 * fragment's unbinder from the target, finder and source so the bound image view can be released
 * later.
 */
package com.solrodor.news.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class PhotoDetailFragment_ViewBinder implements ViewBinder<PhotoDetailFragment> {
  @Override
  public Unbinder bind(Finder finder, PhotoDetailFragment target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, PhotoDetailFragment target, Object source) {
    return new PhotoDetailFragmentUnbinder<>(target, finder, source);
  }
}
