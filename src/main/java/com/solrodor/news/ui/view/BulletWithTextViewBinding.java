/*
 * Binds the single bullet text view to the target's field; unbind nulls it and the target, so a
 * second unbind throws IllegalStateException.
 */
package com.solrodor.news.ui.view;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.newcastle.chronicle.R;

public class BulletWithTextViewBinding<T extends BulletWithTextView> implements Unbinder {
  protected T target;

  public BulletWithTextViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.bulletText = finder.findRequiredViewAsType(source, R.id.bullet_text, "field 'bulletText'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bulletText = null;

    this.target = null;
  }
}
