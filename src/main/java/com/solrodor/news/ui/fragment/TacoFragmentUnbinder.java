/*
 * Binds four views of a taco fragment by id and reads, from resources, whether the device is a
 * tablet and how many teaser columns to use. unbind clears only the view fields and the target.
 * The boolean and integer values stay on the fragment, and a second unbind throws
 * IllegalStateException.
 */
package com.solrodor.news.ui.fragment;

import android.content.res.Resources;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solrodor.news.ui.view.GeneralErrorView;
import com.solrodor.news.ui.view.TacoCardContentRecyclerView;
import com.newcastle.chronicle.R;

public class TacoFragmentUnbinder<T extends TacoFragment> implements Unbinder {
  protected T target;

  /**
   * The Resources argument supplies isTablet and the column count, read once at binding time, so
   * they reflect the configuration active when the view was bound.
   */
  public TacoFragmentUnbinder(T target, Finder finder, Object source, Resources res) {
    this.target = target;

    target.rootLayout = finder.findRequiredViewAsType(source, R.id.taco_fragment_root_layout, "field 'rootLayout'", FrameLayout.class);
    target.contentRecyclerView = finder.findRequiredViewAsType(source, R.id.open_taco_card_content_RecyclerView, "field 'contentRecyclerView'", TacoCardContentRecyclerView.class);
    target.swipeLayout = finder.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.errorView = finder.findRequiredViewAsType(source, R.id.general_error_view, "field 'errorView'", GeneralErrorView.class);
    target.isTablet = res.getBoolean(R.bool.isTablet);
    target.columns = res.getInteger(R.integer.taco_teaser_list_columns);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rootLayout = null;
    target.contentRecyclerView = null;
    target.swipeLayout = null;
    target.errorView = null;

    this.target = null;
  }
}
