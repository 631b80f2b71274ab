package com.solrodor.news.ui.adapter.holder.teaser;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Found by ButterKnife.bind at run time; hands the target to LargeTeaserViewHolderBinding.
 */
public final class LargeTeaserViewHolder_ViewBinder implements ViewBinder<LargeTeaserViewHolder> {
  @Override
  public Unbinder bind(Finder finder, LargeTeaserViewHolder target, Object source) {
    // This binder keeps no state, so one instance can serve every large teaser holder.
    return new LargeTeaserViewHolderBinding<>(target, finder, source);
  }
}
