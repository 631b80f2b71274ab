package com.solrodor.news.ui.adapter.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Found by ButterKnife.bind at run time; hands the target to TacosSelectorHolderBinding.
 */
public final class TacosSelectorViewHolder_ViewBinder implements ViewBinder<TacosSelectorViewHolder> {
  @Override
  public Unbinder bind(Finder finder, TacosSelectorViewHolder target, Object source) {
    // TacosSelectorHolderBinding, not a ViewHolder-named binding, is built here, so keep the names
    // in step when renaming.
    return new TacosSelectorHolderBinding<>(target, finder, source);
  }
}
