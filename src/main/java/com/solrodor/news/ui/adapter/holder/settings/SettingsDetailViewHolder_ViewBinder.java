package com.solrodor.news.ui.adapter.holder.settings;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Found by ButterKnife.bind at run time; hands the target to SettingsDetailViewHolderBinding.
 */
public final class SettingsDetailViewHolder_ViewBinder implements ViewBinder<SettingsDetailViewHolder> {
  @Override
  public Unbinder bind(Finder finder, SettingsDetailViewHolder target, Object source) {
    // Binding the same holder again returns a second, separate unbinder rather than reusing the
    // first.
    return new SettingsDetailViewHolderBinding<>(target, finder, source);
  }
}
