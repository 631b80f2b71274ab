package com.solrodor.news.ui.fragment.add_reorder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Found by ButterKnife.bind at run time; hands the target to AddTopicsNestedFragmentBinding.
 */
public final class AddTopicsNestedFragment_ViewBinder implements ViewBinder<AddTopicsNestedFragment> {
  @Override
  public Unbinder bind(Finder finder, AddTopicsNestedFragment target, Object source) {
    return new AddTopicsNestedFragmentBinding<>(target, finder, source);
  }
}
