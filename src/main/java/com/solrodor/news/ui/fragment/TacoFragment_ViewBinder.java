/*
 * Butter Knife binder for TacoFragment: bind delegates to createUnbinder, which also fetches
 * Resources from the source's context, because the fragment binds resource values (an integer and
 * a boolean) as well as views.
 */
package com.solrodor.news.ui.fragment;

import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class TacoFragment_ViewBinder implements ViewBinder<TacoFragment> {
  @Override
  public Unbinder bind(Finder finder, TacoFragment target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, TacoFragment target, Object source) {
    Resources res = finder.getContext(source).getResources();
    return new TacoFragmentUnbinder<>(target, finder, source, res);
  }
}
