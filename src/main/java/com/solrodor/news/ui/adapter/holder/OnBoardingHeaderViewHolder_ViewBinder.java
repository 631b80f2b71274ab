package com.solrodor.news.ui.adapter.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Found by ButterKnife.bind at run time; hands the target to OnBoardingHeaderHolderBinding.
 */
public final class OnBoardingHeaderViewHolder_ViewBinder implements ViewBinder<OnBoardingHeaderViewHolder> {
  @Override
  public Unbinder bind(Finder finder, OnBoardingHeaderViewHolder target, Object source) {
    // The binding's name differs from the holder's, so renaming either class means updating this
    // line too.
    return new OnBoardingHeaderHolderBinding<>(target, finder, source);
  }
}
