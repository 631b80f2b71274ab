package com.solrodor.news.ui.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Found by ButterKnife.bind at run time; hands the target to ArticleContentCoverViewBinding.
 */
public final class ArticleContentCoverView_ViewBinder implements ViewBinder<ArticleContentCoverView> {
  @Override
  public Unbinder bind(Finder finder, ArticleContentCoverView target, Object source) {
    return new ArticleContentCoverViewBinding<>(target, finder, source);
  }
}
