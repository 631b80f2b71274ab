package com.solrodor.news.ui.adapter.holder.topics;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Found by ButterKnife.bind at run time; hands the target to DrawerListChildViewHolderBinding.
 */
public final class DrawerListChildViewHolder_ViewBinder implements ViewBinder<DrawerListChildViewHolder> {
  @Override
  public Unbinder bind(Finder finder, DrawerListChildViewHolder target, Object source) {
    // Arguments go through in target, finder, source order, matching the binding constructor's
    // parameters.
    return new DrawerListChildViewHolderBinding<>(target, finder, source);
  }
}
