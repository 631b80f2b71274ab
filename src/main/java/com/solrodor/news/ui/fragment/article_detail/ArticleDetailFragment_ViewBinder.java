package com.solrodor.news.ui.fragment.article_detail;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Found by ButterKnife.bind at run time; hands the target to ArticleDetailFragmentBinding.
 */
public final class ArticleDetailFragment_ViewBinder implements ViewBinder<ArticleDetailFragment> {
  @Override
  public Unbinder bind(Finder finder, ArticleDetailFragment target, Object source) {
    return new ArticleDetailFragmentBinding<>(target, finder, source);
  }
}
