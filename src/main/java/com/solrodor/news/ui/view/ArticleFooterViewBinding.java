/*
 * Binds the footer's section title and small teaser container to the target's fields by resource
 * id, failing at construction if either is missing. unbind nulls both fields, and calling it a
 * second time throws IllegalStateException.
 */
package com.solrodor.news.ui.view;

import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.newcastle.chronicle.R;

public class ArticleFooterViewBinding<T extends ArticleFooterView> implements Unbinder {
  protected T target;

  public ArticleFooterViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.leadText = finder.findRequiredViewAsType(source, R.id.footer_section_title, "field 'leadText'", MirrorTextView.class);
    target.smallTeaserContainer = finder.findRequiredViewAsType(source, R.id.footer_small_teaser_container, "field 'smallTeaserContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.leadText = null;
    target.smallTeaserContainer = null;

    this.target = null;
  }
}
