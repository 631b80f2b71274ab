/*
 * Binds the fragment's recyclerView to the view with id add_topics_recycler_view and sets it back
 * to null on unbind. Calling unbind a second time throws IllegalStateException because the target
 * has already been cleared.
 */
package com.solrodor.news.ui.fragment.add_reorder;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.newcastle.chronicle.R;

public class AddTopicsNestedFragmentBinding<T extends AddTopicsNestedFragment> implements Unbinder {
  protected T target;

  public AddTopicsNestedFragmentBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.recyclerView = finder.findRequiredViewAsType(source, R.id.add_topics_recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    this.target = null;
  }
}
