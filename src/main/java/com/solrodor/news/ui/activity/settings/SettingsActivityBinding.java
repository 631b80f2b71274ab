/*
 * Fills and clears the view fields of a SettingsActivity. The constructor looks up the toolbar and
 * the settings view by ID through the Finder, as required views of the expected types. unbind sets
 * both fields back to null and drops the target.
 */
package com.solrodor.news.ui.activity.settings;

import android.support.v7.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solrodor.news.ui.view.SettingsView;
import com.newcastle.chronicle.R;

public class SettingsActivityBinding<T extends SettingsActivity> implements Unbinder {
  protected T target;

  public SettingsActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.toolbar = finder.findRequiredViewAsType(source, R.id.activity_settings_detail_Toolbar, "field 'toolbar'", Toolbar.class);
    target.settingsView = finder.findRequiredViewAsType(source, R.id.settings_view_content, "field 'settingsView'", SettingsView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.settingsView = null;

    this.target = null;
  }
}
