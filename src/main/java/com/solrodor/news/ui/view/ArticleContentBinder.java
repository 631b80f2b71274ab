/*
 * Fills an ArticleCoverView from an article and its content. bind stores both in fields, then
 * fills the title, subtitle, cover icon and cover image in that order, so each step sees the new
 * values. Subclasses supply every value through the abstract getters. Each part is hidden when its
 * value is empty and shown otherwise, so a reused cover view does not keep parts from the previous
 * bind.
 */
package com.solrodor.news.ui.view;

import android.content.Context;
import android.text.TextUtils;

import com.solrodor.library.data.data.ArticleUi;
import com.solrodor.library.data.data.Content;
import com.solrodor.news.utils.ViewUtils;

public abstract class ArticleContentBinder {
    protected Context context;
    protected Content content;
    protected ArticleUi article;

    public ArticleContentBinder(Context context) {
        this.context = context;
    }

    public void bind(ArticleCoverView coverView, ArticleUi article, Content content) {
        setArticle(article);
        setContent(content);
        bindAll(coverView);
    }

    private void bindAll(ArticleCoverView coverView) {
        bindTitle(coverView);
        bindSubtitle(coverView);
        bindCoverIcon(coverView);
        bindCoverImage(coverView);
    }

    protected void bindCoverIcon(ArticleCoverView coverView) {
        int iconResId = getIconResId();
        // A resource id of zero or below counts as no icon. When there is an icon, the view must
        // be an ArticleContentCoverView or the cast throws ClassCastException, and the image at
        // getIconUrl is also loaded into its icon view.
        if (iconResId <= 0) {
            coverView.hideCoverIcon();
        } else {
            coverView.setCoverIcon(iconResId);
            ViewUtils.loadImage(((ArticleContentCoverView) coverView).getCoverImageIconView(), getIconUrl());
        }
    }

    protected void bindCoverImage(ArticleCoverView coverView) {
        // The view is reset before either branch runs, so both the hidden and the shown case start
        // from the same state.
        coverView.resetCoverImage();

        String imageUrl = getImageUrl();
        if (TextUtils.isEmpty(imageUrl)) {
            coverView.hideCoverImage();
        } else {
            // Missing content sends a width and height of 0 to showCoverImage instead of failing.
            int imageWidth = content == null ? 0 : content.getImageWidth();
            int imageHeight = content == null ? 0 : content.getImageHeight();

            coverView.showCoverImage(imageUrl, imageWidth, imageHeight);
        }
    }

    protected void bindSubtitle(ArticleCoverView coverView) {
        String subtitle = getSubtitle();
        if (TextUtils.isEmpty(subtitle)) {
            coverView.hideSubtitle();
        } else {
            coverView.showSubtitle();
            String label = getLabel();
            coverView.setSubtitle(label, subtitle);
        }
    }

    protected void bindTitle(ArticleCoverView coverView) {
        String title = getTitle();
        if (TextUtils.isEmpty(title)) {
            coverView.hideTitle();
        } else {
            coverView.showTitle();
            coverView.setTitleText(title);
        }
    }

    protected abstract String getTitle();

    protected abstract String getSubtitle();

    protected abstract String getImageUrl();

    protected abstract int getIconResId();

    protected abstract String getLabel();

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public void setArticle(ArticleUi article) {
        this.article = article;
    }

    protected abstract String getIconUrl();
}
