/*
 * A ButterKnife binding class. On construction it looks up the holder's four views and the refresh
 * button by id, stores the views in the holder's fields, wires the button to refresh and reads the
 * long animation duration. unbind nulls those fields and detaches the click listener. It may run
 * once; a second call throws IllegalStateException.
 */
package com.solrodor.news.ui.adapter.holder;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solrodor.news.ui.view.MirrorWebView;
import com.newcastle.chronicle.R;

public class ArticleWebDetailContentHolder_Unbinder<T extends ArticleWebDetailContentHolder> implements Unbinder {
  /** Target for butterknife to set fields. */
  protected T target;

  /**
   * Kept so that unbind can remove the click listener.
   */
  private View refreshButton;

  public ArticleWebDetailContentHolder_Unbinder(final T target, Finder finder, Object source,
      Resources res) {
    this.target = target;

    // The quoted text names the field in the error raised when the view is missing from the
    // layout.
    target.noContentView = finder.findRequiredViewAsType(source, R.id.no_web_content_LinearLayout,
        "field 'noContentView'", LinearLayout.class);
    target.mirrorWebView = finder.findRequiredViewAsType(source, R.id.article_detail_WebView,
        "field 'mirrorWebView'", MirrorWebView.class);
    target.progressBar = finder.findRequiredViewAsType(source, R.id.article_detail_loading_ProgressBar,
        "field 'progressBar'", ProgressBar.class);
    target.noContentAlienImage = finder.findRequiredViewAsType(source, R.id.no_content_ImageView,
        "field 'noContentAlienImage'", ImageView.class);
    View view;
    view = finder.findRequiredView(source, R.id.refresh_web_article_button,
        "method 'refresh'");
    refreshButton = view;
    // ButterKnife's debouncing listener drops clicks that arrive in quick succession, so rapid
    // taps trigger refresh once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.refresh();
      }
    });
    target.animationDuration = res.getInteger(android.R.integer.config_longAnimTime);
  }

  @Override public void unbind() {
    T target = this.target;
    // target is nulled at the end of this method, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.noContentView = null;
    target.mirrorWebView = null;
    target.progressBar = null;
    target.noContentAlienImage = null;

    refreshButton.setOnClickListener(null);
    refreshButton = null;

    this.target = null;
  }
}
