/*
 * Butter Knife binder for DeveloperOptionsActivity: the constructor looks up the toolbar,
 * coordinator layout, history list and add button in source and writes them into the activity's
 * fields. It also wires a debounced click on the add button to addUrToHistory. unbind reverses
 * both steps and may be called only once.
 */
package com.solrodor.news.ui.activity;

import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.newcastle.chronicle.R;

public class DeveloperOptionsActivityUnbinder<T extends DeveloperOptionsActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener, which holds a reference to target.
   */
  private View addButtonView;

  public DeveloperOptionsActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.toolbar = finder.findRequiredViewAsType(source, R.id.activity_developer_Toolbar, "field 'toolbar'", Toolbar.class);
    target.coordinatorLayout = finder.findRequiredViewAsType(source, R.id.activity_developer_content_CoordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.historyRecyclerView = finder.findRequiredViewAsType(source, R.id.activity_developer_history_RecyclerView, "field 'historyRecyclerView'", RecyclerView.class);
    // Fetched as a plain View first because the same view is both cast into the addButton field
    // and given the click listener.
    view = finder.findRequiredView(source, R.id.activity_developer_add_FloatingActionButton, "field 'addButton' and method 'addUrToHistory'");
    target.addButton = finder.castView(view, R.id.activity_developer_add_FloatingActionButton, "field 'addButton'", FloatingActionButton.class);
    addButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addUrToHistory();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.coordinatorLayout = null;
    target.historyRecyclerView = null;
    target.addButton = null;

    addButtonView.setOnClickListener(null);
    addButtonView = null;

    this.target = null;
  }
}
