/*
 * Base of the settings view bindings: it keeps the holder as target, fills its title text view
 * from the source, and on unbind nulls the title and then drops the target.
 */
package com.solrodor.news.ui.adapter.holder.settings;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.newcastle.chronicle.R;

// View bindings for SettingsViewHolder.
public class SettingsViewHolderBinding<T extends SettingsViewHolder> implements Unbinder {
  protected T target;

  public SettingsViewHolderBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.titleTextView = finder.findRequiredViewAsType(source, R.id.list_item_settings_title_TextView, "field 'titleTextView'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Because target is nulled at the end, a second unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTextView = null;

    this.target = null;
  }
}
