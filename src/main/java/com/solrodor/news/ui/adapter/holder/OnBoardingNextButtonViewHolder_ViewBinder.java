package com.solrodor.news.ui.adapter.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Found by ButterKnife.bind at run time; hands the target to OnBoardingNextButtonHolderBinding.
 */
public final class OnBoardingNextButtonViewHolder_ViewBinder implements ViewBinder<OnBoardingNextButtonViewHolder> {
  @Override
  public Unbinder bind(Finder finder, OnBoardingNextButtonViewHolder target, Object source) {
    // The binding drops "View" from the holder's name, so renaming either class means editing this
    // call.
    return new OnBoardingNextButtonHolderBinding<>(target, finder, source);
  }
}
