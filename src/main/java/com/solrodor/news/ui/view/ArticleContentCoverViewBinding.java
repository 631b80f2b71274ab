/*
 * Looks up the cover view's child views by resource id and stores them in the target's fields,
 * then clears them again on unbind. Each lookup is required, so a missing or wrongly typed view
 * throws during construction, and the quoted field name appears in that error. unbind works once
 * per binding: a second call finds target null and throws IllegalStateException.
 */
package com.solrodor.news.ui.view;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.newcastle.chronicle.R;

public class ArticleContentCoverViewBinding<T extends ArticleContentCoverView> implements Unbinder {
  protected T target;

  public ArticleContentCoverViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.titleTextView = finder.findRequiredViewAsType(source, R.id.photo_gallery_title_TextView, "field 'titleTextView'", TextView.class);
    target.coverFrameLayout = finder.findRequiredViewAsType(source, R.id.article_cover_frame_layout, "field 'coverFrameLayout'", FrameLayout.class);
    target.coverImageIcon = finder.findRequiredViewAsType(source, R.id.cover_image_icon, "field 'coverImageIcon'", ImageView.class);
    target.imageView = finder.findRequiredViewAsType(source, R.id.photo_gallery_cover_ImageView, "field 'imageView'", ImageView.class);
    target.mediaCaptionView = finder.findRequiredViewAsType(source, R.id.media_caption_view, "field 'mediaCaptionView'", MediaCaptionView.class);
    target.contentNotAvailableView = finder.findRequiredViewAsType(source, R.id.content_not_available_message, "field 'contentNotAvailableView'", MirrorTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTextView = null;
    target.coverFrameLayout = null;
    target.coverImageIcon = null;
    target.imageView = null;
    target.mediaCaptionView = null;
    target.contentNotAvailableView = null;

    // Dropping the reference marks the binding as cleared, which the null check above relies on.
    this.target = null;
  }
}
