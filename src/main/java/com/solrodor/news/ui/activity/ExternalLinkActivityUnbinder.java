/*
 * Butter Knife binder for ExternalLinkActivity: the constructor fills the web view, loading
 * progress bar and toolbar fields from source, and unbind sets them back to null so the activity
 * stops holding those views.
 */
package com.solrodor.news.ui.activity;

import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.newcastle.chronicle.R;

public class ExternalLinkActivityUnbinder<T extends ExternalLinkActivity> implements Unbinder {
  protected T target;

  public ExternalLinkActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each required lookup throws when its id is absent, with the quoted field name in the
    // message, so a layout without all three ids cannot be bound.
    target.externalLinkWebView = finder.findRequiredViewAsType(source, R.id.fragment_article_detail_external_WebView, "field 'externalLinkWebView'", WebView.class);
    target.loadingProgressBar = finder.findRequiredViewAsType(source, R.id.article_detail_external_loading_ProgressBar, "field 'loadingProgressBar'", ProgressBar.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.activity_article_detail_Toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.externalLinkWebView = null;
    target.loadingProgressBar = null;
    target.toolbar = null;

    this.target = null;
  }
}
