/*
 * Binds the required next button, looked up as a TextView, onto the holder and clears it again on
 * unbind. Only one unbind is allowed.
 */
package com.solrodor.news.ui.adapter.holder;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.newcastle.chronicle.R;

public class OnBoardingNextButtonHolderBinding<T extends OnBoardingNextButtonViewHolder> implements Unbinder {
  protected T target;

  public OnBoardingNextButtonHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.nextButton = finder.findRequiredViewAsType(source, R.id.on_boarding_next_Button, "field 'nextButton'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, and that case is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nextButton = null;

    this.target = null;
  }
}
