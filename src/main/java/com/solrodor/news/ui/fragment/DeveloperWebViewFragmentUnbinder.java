/*
 * Attaches a fragment's web view and progress bar by id from a source view, and later detaches
 * them. Construction performs the binding, and unbind clears both fields and the target, so a
 * second unbind throws IllegalStateException.
 */
package com.solrodor.news.ui.fragment;

import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solrodor.news.ui.view.MirrorWebView;
import com.newcastle.chronicle.R;

public class DeveloperWebViewFragmentUnbinder<T extends DeveloperWebViewFragment> implements Unbinder {
  protected T target;

  /**
   * Both lookups are required, so the layout must contain each id with a matching view type.
   */
  public DeveloperWebViewFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.webView = finder.findRequiredViewAsType(source, R.id.fragment_developer_WebView, "field 'webView'", MirrorWebView.class);
    target.progressBar = finder.findRequiredViewAsType(source, R.id.fragment_developer_loading_ProgressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webView = null;
    target.progressBar = null;

    this.target = null;
  }
}
