/*
 * Fills and clears the view fields of a SplashActivity. The constructor looks up the content
 * frame, the error view and the logo image by ID through the Finder, each as a required view of
 * the expected type. unbind nulls all three fields and drops the target.
 */
package com.solrodor.news.ui.activity.splash;

import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solrodor.news.ui.view.GeneralErrorView;
import com.newcastle.chronicle.R;

public class SplashActivityBinding<T extends SplashActivity> implements Unbinder {
  protected T target;

  public SplashActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mainFrameLayout = finder.findRequiredViewAsType(source, R.id.activity_main_content_FrameLayout, "field 'mainFrameLayout'", FrameLayout.class);
    target.errorView = finder.findRequiredViewAsType(source, R.id.general_error_view, "field 'errorView'", GeneralErrorView.class);
    target.splashLogo = finder.findRequiredViewAsType(source, R.id.fragment_splash_logo_ImageView, "field 'splashLogo'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Clearing twice is rejected, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mainFrameLayout = null;
    target.errorView = null;
    target.splashLogo = null;

    this.target = null;
  }
}
