/*
 * A gallery holder that shows a photo with its caption and an optional credit, loading the image
 * with Picasso resized to a size computed by ImagePlaceholders. Without a credit it hides the
 * credit text and adds the credit margin below the caption. With a credit it restores the
 * caption's base margin. The margin helpers compare against the base value, so repeated binds on a
 * recycled holder never add the extra spacing twice.
 */
package com.solrodor.news.ui.adapter.holder;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.solrodor.library.data.data.ImageContentType;
import com.solrodor.news.ui.activity.gallery.PhotoClickListener;
import com.solrodor.news.utils.ImagePlaceholders;
import com.newcastle.chronicle.R;
import com.squareup.picasso.Picasso;

public class ImageGalleryViewHolder extends BaseViewHolder<ImageContentType> {
    private static final String TAG = ImageGalleryViewHolder.class.getSimpleName();
    /**
     * Static and shared by all holders; this class only reads it.
     */
    private static int maxWidth;

    @BindView(R.id.image_GalleryImageView) ImageView galleryImageView;
    @BindView(R.id.image_description_TextView) TextView descriptionTextView;
    @BindView(R.id.image_credits_TextView) TextView photoCreditsTextView;

    private final int creditsBottomMargin;
    private final int descriptionBottomMargin;

    public ImageGalleryViewHolder(View itemView, final PhotoClickListener listener) {
        super(itemView);
        // Both margins are dimension values in pixels, truncated to int.
        creditsBottomMargin = (int) itemView.getContext().getResources().getDimension(R.dimen.photo_gallery_photo_credits_bottom_margin);
        descriptionBottomMargin = (int) itemView.getContext().getResources().getDimension(R.dimen.photo_gallery_item_description_bottom_margin);
        // With a null listener the image gets no click handler. The position is read at click time
        // through getAdapterPosition.
        if(listener != null) {
            galleryImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onPhotoClick(v, getAdapterPosition());
                }
            });
        }

        ImagePlaceholders.measureWhenLaidOut(TAG, itemView);
    }

    @Override
    public void bind(ImageContentType photo) {
        descriptionTextView.setText(photo.getCaption());

        // A null credit and an empty credit both count as missing.
        if (TextUtils.isEmpty(photo.getImageCredit())) {
            addCreditsSpacing();
            photoCreditsTextView.setVisibility(View.GONE);
        } else {
            resetDescriptionMargin();
            photoCreditsTextView.setVisibility(View.VISIBLE);
            photoCreditsTextView.setText("Image: " + photo.getImageCredit());
        }

        // size[0] is the target width and size[1] the target height; centerInside keeps the
        // photo's aspect ratio inside that box.
        final int[] size = ImagePlaceholders.computePlaceholderSize(itemView.getResources(), maxWidth, photo.getWidth(), photo.getHeight());
        Picasso.with(galleryImageView.getContext())
                .load(photo.getLink())
                .placeholder(createPlaceholder(photo.getWidth(), photo.getHeight()))
                .resize(size[0], size[1])
                .centerInside()
                .into(galleryImageView);
        // Transition names exist only from API 21, and the link serves as both the transition name
        // and the tag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            galleryImageView.setTransitionName(photo.getLink());
            galleryImageView.setTag(photo.getLink());
        }
    }

    private void addCreditsSpacing() {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) descriptionTextView.getLayoutParams();
        // Say the base is 16 px and the credit margin 8 px: the first bind without a credit makes
        // 24. A later bind sees 24, which is not 16, and leaves it alone.
        if (params.bottomMargin == descriptionBottomMargin) {
            params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin + creditsBottomMargin);
        }
    }

    private void resetDescriptionMargin() {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) descriptionTextView.getLayoutParams();
        // Restores the base margin only if an earlier bind without a credit changed it.
        if (params.bottomMargin != descriptionBottomMargin) {
            params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, descriptionBottomMargin);
        }
    }

    /**
     * The placeholder is sized from the photo's own width and height and coloured gray_dark.
     */
    public Drawable createPlaceholder(int width, int height) {
        return ImagePlaceholders.createPlaceholder(galleryImageView.getResources(), galleryImageView.getContext().getTheme(),
                TAG, width, height, R.color.gray_dark);
    }
}
