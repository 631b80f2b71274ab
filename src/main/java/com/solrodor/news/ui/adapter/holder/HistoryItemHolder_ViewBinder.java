package com.solrodor.news.ui.adapter.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Found by ButterKnife.bind at run time; hands the target to HistoryItemHolderBinding.
 */
public final class HistoryItemHolder_ViewBinder implements ViewBinder<HistoryItemHolder> {
  @Override
  public Unbinder bind(Finder finder, HistoryItemHolder target, Object source) {
    // Target, finder and source go through unchanged, in the order the binding's constructor
    // expects.
    return new HistoryItemHolderBinding<>(target, finder, source);
  }
}
