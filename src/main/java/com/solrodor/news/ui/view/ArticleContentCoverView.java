package com.solrodor.news.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.newcastle.chronicle.R;
import com.squareup.picasso.Picasso;

/**
 * The cover of an image, gallery or video block in an article: the image with an icon over it,
 * a title, and a caption below. A media view (a video thumbnail) takes the image's place.
 */
public class ArticleContentCoverView extends FrameLayout implements ArticleCoverView {

    TextView titleTextView;
    FrameLayout coverFrameLayout;
    ImageView coverImageIcon;
    ImageView imageView;
    MediaCaptionView mediaCaptionView;
    MirrorTextView contentNotAvailableView;

    private View mediaView;

    public ArticleContentCoverView(Context context) {
        super(context);
        // Set here so that a parent adding this view without its own params gives it full width
        // and wrapped height.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LayoutInflater.from(context).inflate(R.layout.view_article_content_cover, this);
        // The fields above stay null until this bind runs, and it must come after the inflate so
        // their views exist.
        ButterKnife.bind(this);
    }

    public ImageView getCoverImageIconView() {
        return coverImageIcon;
    }

    /**
     * Covers open their video full screen; none plays inside the article.
     */
    public boolean isInlinePlayback() {
        return false;
    }

    public void showVideoNotLoaded() {
        contentNotAvailableView.setVisibility(VISIBLE);
    }

    @Override
    public void hideCoverIcon() {
        coverImageIcon.setVisibility(GONE);
    }

    @Override
    public void setCoverIcon(int resId) {
        coverImageIcon.setImageResource(resId);
        coverImageIcon.setVisibility(VISIBLE);
    }

    @Override
    public void resetCoverImage() {
        // The pending load is cancelled first, so an earlier request cannot land in the image
        // after the reset.
        Picasso.with(getContext()).cancelRequest(imageView);
        imageView.setImageDrawable(null);
        contentNotAvailableView.setVisibility(GONE);
    }

    @Override
    public void hideCoverImage() {
        imageView.setVisibility(GONE);
    }

    /**
     * The image keeps the width and height ratio the content gives, where it gives one.
     */
    @Override
    public void showCoverImage(String url, int width, int height) {
        imageView.setVisibility(VISIBLE);
        // For example, width 640 and height 360 turn bounds adjustment on; a width or height of 0
        // leaves it off.
        imageView.setAdjustViewBounds(width > 0 && height > 0);
        Picasso.with(getContext()).load(url).placeholder(R.drawable.placeholder_solid_gray).into(imageView);
    }

    @Override
    public void hideSubtitle() {
        mediaCaptionView.setVisibility(GONE);
    }

    @Override
    public void showSubtitle() {
        mediaCaptionView.setVisibility(VISIBLE);
    }

    @Override
    public void setSubtitle(String label, String subtitle) {
        mediaCaptionView.setCaption(label, subtitle);
    }

    @Override
    public void hideTitle() {
        titleTextView.setVisibility(GONE);
    }

    @Override
    public void showTitle() {
        titleTextView.setVisibility(VISIBLE);
    }

    @Override
    public void setTitleText(String title) {
        titleTextView.setText(title);
    }

    /**
     * An empty grey image stands in until the media arrives.
     */
    @Override
    public void showPlaceholder() {
        // This makes the image visible again even after setMediaView has hidden it.
        imageView.setVisibility(VISIBLE);
        imageView.setImageResource(R.drawable.placeholder_solid_gray);
    }

    @Override
    public void showError() {
        contentNotAvailableView.setVisibility(VISIBLE);
    }

    @Override
    public void clearMedia() {
        // With no media view set this does nothing, so repeated calls are fine.
        if (mediaView != null) {
            coverFrameLayout.removeView(mediaView);
            mediaView = null;
        }
    }

    /**
     * The placeholder shows while the media view loads.
     */
    @Override
    public void showProgress() {
        showPlaceholder();
    }

    @Override
    public void setMediaView(View view) {
        // Any earlier media view is removed first, so the cover holds at most one.
        clearMedia();
        // A view shown in another cover before is moved here.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        mediaView = view;
        // Index 0 puts the media view beneath the frame's other children, which draw above it.
        coverFrameLayout.addView(view, 0);
        imageView.setVisibility(GONE);
    }
}
