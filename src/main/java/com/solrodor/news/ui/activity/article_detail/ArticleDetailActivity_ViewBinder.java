package com.solrodor.news.ui.activity.article_detail;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Found by ButterKnife.bind at run time; hands the target to ArticleDetailActivityUnbinder.
 */
public final class ArticleDetailActivity_ViewBinder implements ViewBinder<ArticleDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, ArticleDetailActivity target, Object source) {
    // All three views are bound in the constructor, so the fields are set when this returns.
    return new ArticleDetailActivityUnbinder<>(target, finder, source);
  }
}
