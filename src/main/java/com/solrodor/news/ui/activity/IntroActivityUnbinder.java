/*
 * Butter Knife binder for IntroActivity that binds no fields and only routes debounced clicks on
 * next_button to introFinished; unbind detaches that listener and clears target, and throws if run
 * twice.
 */
package com.solrodor.news.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.newcastle.chronicle.R;

public class IntroActivityUnbinder<T extends IntroActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so that unbind can remove the listener that captures target.
   */
  private View nextButton;

  public IntroActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.next_button, "method 'introFinished'");
    nextButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.introFinished();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    nextButton.setOnClickListener(null);
    nextButton = null;

    target = null;
  }
}
