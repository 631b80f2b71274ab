package com.solrodor.news.ui.adapter.holder.settings;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Found by ButterKnife.bind at run time; hands the target to SettingsToggleViewHolderBinding.
 */
public final class SettingsToggleViewHolder_ViewBinder implements ViewBinder<SettingsToggleViewHolder> {
  @Override
  public Unbinder bind(Finder finder, SettingsToggleViewHolder target, Object source) {
    // Source is whatever ButterKnife.bind was given, and it is passed on to the binding unchanged.
    return new SettingsToggleViewHolderBinding<>(target, finder, source);
  }
}
