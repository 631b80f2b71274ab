/*
 * Binds the topics fragment's RecyclerView by id from a source view and clears it on unbind. After
 * that the target is dropped, and another unbind throws IllegalStateException.
 */
package com.solrodor.news.ui.fragment;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.newcastle.chronicle.R;

public class TopicsSelectionFragmentUnbinder<T extends TopicsSelectionFragment> implements Unbinder {
  protected T target;

  /**
   * The lookup is required, so the layout must contain that id as a RecyclerView.
   */
  public TopicsSelectionFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.recyclerView = finder.findRequiredViewAsType(source, R.id.fragment_on_boarding_settings_RecyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    this.target = null;
  }
}
