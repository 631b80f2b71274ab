/*
 * Butter Knife binder for ArticleDetailActivity: the constructor looks up the coordinator layout,
 * toolbar and app bar layout in source and stores them on the activity. unbind resets those three
 * fields and its own target so the activity no longer refers to them.
 */
package com.solrodor.news.ui.activity.article_detail;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.newcastle.chronicle.R;

public class ArticleDetailActivityUnbinder<T extends ArticleDetailActivity> implements Unbinder {
  protected T target;

  public ArticleDetailActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.coordinatorLayout = finder.findRequiredViewAsType(source, R.id.activity_article_detail_CoordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.activity_article_detail_Toolbar, "field 'toolbar'", Toolbar.class);
    target.appBarLayout = finder.findRequiredViewAsType(source, R.id.activity_article_AppBarLayout, "field 'appBarLayout'", AppBarLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind again after the first call throws here instead of nulling the fields a second
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.coordinatorLayout = null;
    target.toolbar = null;
    target.appBarLayout = null;

    this.target = null;
  }
}
