package com.solrodor.news.ui.adapter.holder.teaser;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Found by ButterKnife.bind at run time; hands the target to TeaserViewHolderBinding.
 */
public final class TeaserViewHolder_ViewBinder implements ViewBinder<TeaserViewHolder> {
  @Override
  public Unbinder bind(Finder finder, TeaserViewHolder target, Object source) {
    // Each teaser holder gets its own binding object, returned so it can be unbound later.
    return new TeaserViewHolderBinding<>(target, finder, source);
  }
}
