package com.solrodor.news.ui.adapter.holder.topics;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Found by ButterKnife.bind at run time; hands the target to DrawerListIconElementViewHolderBinding.
 */
public final class DrawerListIconElementViewHolder_ViewBinder implements ViewBinder<DrawerListIconElementViewHolder> {
  @Override
  public Unbinder bind(Finder finder, DrawerListIconElementViewHolder target, Object source) {
    // ButterKnife.bind finds this class by the holder's name plus "_ViewBinder", so the two names
    // must stay in step.
    return new DrawerListIconElementViewHolderBinding<>(target, finder, source);
  }
}
