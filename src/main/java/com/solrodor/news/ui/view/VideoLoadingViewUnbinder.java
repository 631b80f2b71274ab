/*
 * Butter Knife view binding for VideoLoadingView. The constructor looks up the required progress
 * bar and its container in the source through the Finder and stores them in the target's fields.
 * unbind clears both fields and then the target.
 */
package com.solrodor.news.ui.view;

import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.newcastle.chronicle.R;

public class VideoLoadingViewUnbinder<T extends VideoLoadingView> implements Unbinder {
  protected T target;

  public VideoLoadingViewUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.videoLoadingProgressView = finder.findRequiredViewAsType(source, R.id.video_loading_progressbar, "field 'videoLoadingProgressView'", ProgressBar.class);
    target.videoLoadingContainerView = finder.findRequiredViewAsType(source, R.id.video_loading_progressbar_container, "field 'videoLoadingContainerView'", LinearLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // After the first unbind the target is null, so a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.videoLoadingProgressView = null;
    target.videoLoadingContainerView = null;

    this.target = null;
  }
}
