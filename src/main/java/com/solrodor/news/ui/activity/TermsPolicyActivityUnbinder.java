/*
 * Butter Knife binder for TermsPolicyActivity: the constructor finds the toolbar, web view,
 * no-connection error view and progress bar in source and assigns them to the activity. unbind
 * nulls all four plus its own target. The activity's fields must not be private for these direct
 * assignments to compile.
 */
package com.solrodor.news.ui.activity;

import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solrodor.news.ui.view.GeneralErrorView;
import com.newcastle.chronicle.R;

public class TermsPolicyActivityUnbinder<T extends TermsPolicyActivity> implements Unbinder {
  protected T target;

  public TermsPolicyActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.toolbar = finder.findRequiredViewAsType(source, R.id.activity_terms_policy_Toolbar, "field 'toolbar'", Toolbar.class);
    target.termsPolicyWebView = finder.findRequiredViewAsType(source, R.id.activity_terms_policy_WebView, "field 'termsPolicyWebView'", WebView.class);
    // Unlike the other ids here, no_connection_view carries no activity prefix, so the layout must
    // include a view with that shared id of type GeneralErrorView.
    target.errorNoConnectionView = finder.findRequiredViewAsType(source, R.id.no_connection_view, "field 'errorNoConnectionView'", GeneralErrorView.class);
    target.progressBar = finder.findRequiredViewAsType(source, R.id.activity_terms_policy_progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.termsPolicyWebView = null;
    target.errorNoConnectionView = null;
    target.progressBar = null;

    this.target = null;
  }
}
