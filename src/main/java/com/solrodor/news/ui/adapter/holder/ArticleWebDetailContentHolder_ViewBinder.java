package com.solrodor.news.ui.adapter.holder;

import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Found by ButterKnife.bind at run time; hands the target to ArticleWebDetailContentHolder_Unbinder.
 */
public final class ArticleWebDetailContentHolder_ViewBinder implements ViewBinder<ArticleWebDetailContentHolder> {
  @Override
  public Unbinder bind(Finder finder, ArticleWebDetailContentHolder target, Object source) {
    // The resources are fetched here for the values the binding reads from them.
    Resources res = finder.getContext(source).getResources();
    // The resources come from the source's context, and the unbinder's constructor takes them as
    // its fourth and last argument.
    return new ArticleWebDetailContentHolder_Unbinder<>(target, finder, source, res);
  }
}
