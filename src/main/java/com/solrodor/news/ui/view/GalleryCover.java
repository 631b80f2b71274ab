/*
 * Binds a photo gallery entry into a cover view through ArticleContentBinder. Title, caption and
 * image source come from the content, alongside a gallery icon, the photo label string and the
 * fixed icon URL "ArticleCameraIcon". After the base bind, the cover view is tagged with a
 * "GalleryContainer_" prefix followed by the image URL.
 */
package com.solrodor.news.ui.view;

import android.content.Context;

import com.solrodor.library.data.data.ArticleUi;
import com.solrodor.library.data.data.Content;
import com.solrodor.news.utils.ViewUtils;
import com.newcastle.chronicle.R;

public class GalleryCover extends ArticleContentBinder {

    public GalleryCover(Context context) {
        super(context);
    }

    @Override
    public void bind(ArticleCoverView coverView, ArticleUi article, Content content) {
        super.bind(coverView, article, content);

        // The cast requires an ArticleContentCoverView. For example, image source g.jpg gives the
        // tag GalleryContainer_g.jpg.
        ViewUtils.tagView((ArticleContentCoverView) coverView, "GalleryContainer_" + getImageUrl());

    }

    @Override
    protected String getTitle() {
        return content.getTitle();
    }

    @Override
    protected String getSubtitle() {
        return content.getCaption();
    }

    @Override
    protected String getImageUrl() {
        return content.getImageSrc();
    }

    @Override
    protected int getIconResId() {
        return R.drawable.ic_fab_gallery;
    }

    @Override
    protected String getLabel() {
        return context.getResources().getString(R.string.media_caption_photo_icon);
    }

    @Override
    protected String getIconUrl() {
        return "ArticleCameraIcon";
    }
}
