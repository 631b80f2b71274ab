/*
 * Finds the detail text view of a SettingsDetailViewHolder on top of the title the base binding
 * finds, and sets it back to null on unbind.
 */
package com.solrodor.news.ui.adapter.holder.settings;

import android.widget.TextView;

import butterknife.internal.Finder;

import com.newcastle.chronicle.R;

// View bindings for SettingsDetailViewHolder.
public class SettingsDetailViewHolderBinding<T extends SettingsDetailViewHolder> extends SettingsViewHolderBinding<T> {
  public SettingsDetailViewHolderBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    target.detailTextView = finder.findRequiredViewAsType(source, R.id.list_item_settings_detail_TextView, "field 'detailTextView'", TextView.class);
  }

  @Override public void unbind() {
    // Read into a local before super.unbind, which sets this.target to null.
    T target = this.target;

    super.unbind();

    target.detailTextView = null;
  }
}
