package com.solrodor.news.ui.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Found by ButterKnife.bind at run time; hands the target to ArticleFooterViewBinding.
 */
public final class ArticleFooterView_ViewBinder implements ViewBinder<ArticleFooterView> {
  @Override
  public Unbinder bind(Finder finder, ArticleFooterView target, Object source) {
    return new ArticleFooterViewBinding<>(target, finder, source);
  }
}
