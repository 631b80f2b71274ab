package com.solrodor.news.ui.activity.article_detail;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Found by ButterKnife.bind at run time; hands the target to SingleArticleActivityUnbinder.
 */
public final class SingleArticleActivity_ViewBinder implements ViewBinder<SingleArticleActivity> {
  @Override
  public Unbinder bind(Finder finder, SingleArticleActivity target, Object source) {
    // Views are bound in the constructor, so they are set when this returns.
    return new SingleArticleActivityUnbinder<>(target, finder, source);
  }
}
