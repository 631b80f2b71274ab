/*
 * Finds the seek bar and the sample text view of a SettingsTextResizeViewHolder after the base
 * binding has set the title, and sets both back to null on unbind.
 */
package com.solrodor.news.ui.adapter.holder.settings;

import android.widget.TextView;

import butterknife.internal.Finder;

import com.newcastle.chronicle.R;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

// View bindings for SettingsTextResizeViewHolder.
public class SettingsTextResizeViewHolderBinding<T extends SettingsTextResizeViewHolder> extends SettingsViewHolderBinding<T> {
  public SettingsTextResizeViewHolderBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    target.seekBar = finder.findRequiredViewAsType(source, R.id.text_size_seekbar, "field 'seekBar'", DiscreteSeekBar.class);
    target.textSizeExample = finder.findRequiredViewAsType(source, R.id.text_size_example, "field 'textSizeExample'", TextView.class);
  }

  @Override public void unbind() {
    // Kept in a local because super.unbind clears this.target and throws on a second call, so the
    // two nulls below still reach the holder.
    T target = this.target;

    super.unbind();

    target.seekBar = null;
    target.textSizeExample = null;
  }
}
