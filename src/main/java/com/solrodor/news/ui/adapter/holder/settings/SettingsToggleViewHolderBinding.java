/*
 * Finds the switch of a SettingsToggleViewHolder after the base binding has set the title, and
 * sets it back to null on unbind.
 */
package com.solrodor.news.ui.adapter.holder.settings;

import android.support.v7.widget.SwitchCompat;

import butterknife.internal.Finder;

import com.newcastle.chronicle.R;

// View bindings for SettingsToggleViewHolder.
public class SettingsToggleViewHolderBinding<T extends SettingsToggleViewHolder> extends SettingsViewHolderBinding<T> {
  public SettingsToggleViewHolderBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    target.switchCompat = finder.findRequiredViewAsType(source, R.id.list_item_settings_Switch, "field 'switchCompat'", SwitchCompat.class);
  }

  @Override public void unbind() {
    // Read before super.unbind, which sets this.target to null.
    T target = this.target;

    super.unbind();

    target.switchCompat = null;
  }
}
