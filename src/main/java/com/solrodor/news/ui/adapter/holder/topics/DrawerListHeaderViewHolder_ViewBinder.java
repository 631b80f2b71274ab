package com.solrodor.news.ui.adapter.holder.topics;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Found by ButterKnife.bind at run time; hands the target to DrawerListHeaderViewHolderBinding.
 */
public final class DrawerListHeaderViewHolder_ViewBinder implements ViewBinder<DrawerListHeaderViewHolder> {
  @Override
  public Unbinder bind(Finder finder, DrawerListHeaderViewHolder target, Object source) {
    // A fresh binding per call means a header bound twice holds two independent unbinders.
    return new DrawerListHeaderViewHolderBinding<>(target, finder, source);
  }
}
