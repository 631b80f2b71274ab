package com.solrodor.news.ui.adapter.holder.settings;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Found by ButterKnife.bind at run time; hands the target to SettingsTextResizeViewHolderBinding.
 */
public final class SettingsTextResizeViewHolder_ViewBinder implements ViewBinder<SettingsTextResizeViewHolder> {
  @Override
  public Unbinder bind(Finder finder, SettingsTextResizeViewHolder target, Object source) {
    // The diamond takes the binding's type parameter from the declared target type, this holder
    // class.
    return new SettingsTextResizeViewHolderBinding<>(target, finder, source);
  }
}
