/*
 * Butter Knife binder for TextSizeSelectionActivity: it assigns the toolbar and settings view
 * during ButterKnife.bind, before onCreate goes on to setupToolbar and setupSettingsView, which
 * use both. unbind nulls them and the target, and throws if called twice.
 */
package com.solrodor.news.ui.activity;

import android.support.v7.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solrodor.news.ui.view.SettingsView;
import com.newcastle.chronicle.R;

public class TextSizeSelectionActivityUnbinder<T extends TextSizeSelectionActivity> implements Unbinder {
  protected T target;

  public TextSizeSelectionActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.toolbar = finder.findRequiredViewAsType(source, R.id.activity_settings_detail_Toolbar, "field 'toolbar'", Toolbar.class);
    target.settingsView = finder.findRequiredViewAsType(source, R.id.settings_view_content, "field 'settingsView'", SettingsView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target is the only sign that the binder is already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.settingsView = null;

    this.target = null;
  }
}
