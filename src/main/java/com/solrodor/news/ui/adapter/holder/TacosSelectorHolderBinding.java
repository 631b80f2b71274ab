/*
 * Binds the title text, icon and checkbox of a selector row to its holder and routes checkbox taps
 * to the holder's checkBoxClicked. The checkbox view is also kept here, so that unbind can remove
 * its click listener as well as null the holder fields; a second unbind throws.
 */
package com.solrodor.news.ui.adapter.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solrodor.news.ui.view.MirrorTextView;
import com.newcastle.chronicle.R;

public class TacosSelectorHolderBinding<T extends TacosSelectorViewHolder> implements Unbinder {
  protected T target;

  private View checkBoxView;

  public TacosSelectorHolderBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.titleTextView = finder.findRequiredViewAsType(source, R.id.settings_selector_item_title_TextView, "field 'titleTextView'", TextView.class);
    target.iconTextView = finder.findRequiredViewAsType(source, R.id.settings_selector_item_icon, "field 'iconTextView'", MirrorTextView.class);
    // The checkbox is looked up once as a plain view and then cast, so the same view both fills
    // the field and carries the click listener.
    view = finder.findRequiredView(source, R.id.settings_selector_checkbox, "field 'checkBox' and method 'checkBoxClicked'");
    target.checkBox = finder.castView(view, R.id.settings_selector_checkbox, "field 'checkBox'", CheckBox.class);
    checkBoxView = view;
    // The debouncing listener ignores a tap that comes right after one it has just handled, then
    // calls checkBoxClicked on the holder.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.checkBoxClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTextView = null;
    target.iconTextView = null;
    target.checkBox = null;

    // Removing the listener stops taps from calling into a holder whose fields have already been
    // cleared.
    checkBoxView.setOnClickListener(null);
    checkBoxView = null;

    this.target = null;
  }
}
