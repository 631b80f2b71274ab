/*
 * Looks up the history item's title text, URL text and remove button in a source view and stores
 * them on the holder, failing if any of them is missing. unbind clears the three fields and
 * releases the target, so it can run only once.
 */
package com.solrodor.news.ui.adapter.holder;

import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.newcastle.chronicle.R;

public class HistoryItemHolderBinding<T extends HistoryItemHolder> implements Unbinder {
  protected T target;

  public HistoryItemHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.urlTitleTextView = finder.findRequiredViewAsType(source, R.id.history_item_url_ttle_TextView, "field 'urlTitleTextView'", TextView.class);
    target.urlTextView = finder.findRequiredViewAsType(source, R.id.history_item_url_TextView, "field 'urlTextView'", TextView.class);
    target.removeButton = finder.findRequiredViewAsType(source, R.id.history_item_remove_Button, "field 'removeButton'", ImageButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so this check rejects any repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.urlTitleTextView = null;
    target.urlTextView = null;
    target.removeButton = null;

    this.target = null;
  }
}
