/*
 * Finds the gallery image, the description text and the photo credit text in the source view and
 * assigns them to the holder, each one required. unbind nulls those three fields and drops the
 * target, so a second call throws.
 */
package com.solrodor.news.ui.adapter.holder;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.newcastle.chronicle.R;

public class ImageGalleryHolderBinding<T extends ImageGalleryViewHolder> implements Unbinder {
  protected T target;

  public ImageGalleryHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.galleryImageView = finder.findRequiredViewAsType(source, R.id.image_GalleryImageView, "field 'galleryImageView'", ImageView.class);
    target.descriptionTextView = finder.findRequiredViewAsType(source, R.id.image_description_TextView, "field 'descriptionTextView'", TextView.class);
    target.photoCreditsTextView = finder.findRequiredViewAsType(source, R.id.image_credits_TextView, "field 'photoCreditsTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, and the exception marks the repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.galleryImageView = null;
    target.descriptionTextView = null;
    target.photoCreditsTextView = null;

    this.target = null;
  }
}
