/*
 * Assigns the onboarding title and description text views from the source view to the holder,
 * requiring both to be present. unbind sets them back to null and releases the target; calling it
 * again throws.
 */
package com.solrodor.news.ui.adapter.holder;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.newcastle.chronicle.R;

public class OnBoardingHeaderHolderBinding<T extends OnBoardingHeaderViewHolder> implements Unbinder {
  protected T target;

  public OnBoardingHeaderHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.titleTextView = finder.findRequiredViewAsType(source, R.id.on_boarding_title_TextView, "field 'titleTextView'", TextView.class);
    target.descriptionTextView = finder.findRequiredViewAsType(source, R.id.on_boarding_description_TextView, "field 'descriptionTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTextView = null;
    target.descriptionTextView = null;

    this.target = null;
  }
}
