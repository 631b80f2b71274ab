package com.solrodor.news.ui.adapter.holder.topics;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Found by ButterKnife.bind at run time; hands the target to DrawerListExpandableViewHolderBinding.
 */
public final class DrawerListExpandableViewHolder_ViewBinder implements ViewBinder<DrawerListExpandableViewHolder> {
  @Override
  public Unbinder bind(Finder finder, DrawerListExpandableViewHolder target, Object source) {
    // No lookups happen in this class; the work is left to the binding, which is created on every
    // call.
    return new DrawerListExpandableViewHolderBinding<>(target, finder, source);
  }
}
