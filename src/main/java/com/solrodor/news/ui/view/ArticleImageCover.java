/*
 * Binds a single article photo into a cover view through the shared ArticleContentBinder flow. The
 * caption becomes the subtitle, the image source the image, and the label is the photo caption
 * string from resources, with no title, icon resource or icon URL. After the base bind, the cover
 * view is tagged with the image URL.
 */
package com.solrodor.news.ui.view;

import android.content.Context;

import com.solrodor.library.data.data.ArticleUi;
import com.solrodor.library.data.data.Content;
import com.solrodor.news.utils.ViewUtils;
import com.newcastle.chronicle.R;

public class ArticleImageCover extends ArticleContentBinder {
    private static final String TAG = ArticleImageCover.class.getSimpleName();

    public ArticleImageCover(Context context) {
        super(context);
    }

    @Override
    public void bind(ArticleCoverView coverView, ArticleUi article, Content content) {
        super.bind(coverView, article, content);
        // The cast requires the cover to be an ArticleContentCoverView, and any other
        // ArticleCoverView subtype throws ClassCastException here. For example, image source a.jpg
        // gives the tag article_image_a.jpg.
        ViewUtils.tagView((ArticleContentCoverView) coverView, "article_image_" + getImageUrl());
    }

    @Override
    protected String getTitle() {
        return null;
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
        return 0;
    }

    @Override
    protected String getLabel() {
        return context.getResources().getString(R.string.media_caption_photo_icon);
    }

    @Override
    protected String getIconUrl() {
        return null;
    }
}
