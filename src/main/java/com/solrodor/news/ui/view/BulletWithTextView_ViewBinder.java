package com.solrodor.news.ui.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Found by ButterKnife.bind at run time; hands the target to BulletWithTextViewBinding.
 */
public final class BulletWithTextView_ViewBinder implements ViewBinder<BulletWithTextView> {
  @Override
  public Unbinder bind(Finder finder, BulletWithTextView target, Object source) {
    return new BulletWithTextViewBinding<>(target, finder, source);
  }
}
