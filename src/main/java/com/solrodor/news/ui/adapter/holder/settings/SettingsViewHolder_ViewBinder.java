package com.solrodor.news.ui.adapter.holder.settings;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Found by ButterKnife.bind at run time; hands the target to SettingsViewHolderBinding.
 */
public final class SettingsViewHolder_ViewBinder implements ViewBinder<SettingsViewHolder> {
  @Override
  public Unbinder bind(Finder finder, SettingsViewHolder target, Object source) {
    // A binding is created per call, so nothing is shared between holders bound through this
    // class.
    return new SettingsViewHolderBinding<>(target, finder, source);
  }
}
