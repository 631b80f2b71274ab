/*
 * Butter Knife binder for OnBoardingActivity that looks up the same activity_onboarding_background
 * id as the location permission binder and stores it in backgroundView; unbind clears that field
 * and the target reference.
 */
package com.solrodor.news.ui.activity;

import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.newcastle.chronicle.R;

public class OnBoardingActivityUnbinder<T extends OnBoardingActivity> implements Unbinder {
  protected T target;

  public OnBoardingActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.backgroundView = finder.findRequiredViewAsType(source, R.id.activity_onboarding_background, "field 'backgroundView'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target marks the binder as already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backgroundView = null;

    this.target = null;
  }
}
