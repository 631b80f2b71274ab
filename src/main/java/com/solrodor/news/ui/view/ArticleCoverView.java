package com.solrodor.news.ui.view;

import android.view.View;

/**
 * A media cover inside an article (image, gallery or video) as the cover binders fill it.
 */
public interface ArticleCoverView {

    /**
     * ArticleContentCoverView implements this; each show and hide pair toggles the visibility of
     * one part of the cover.
     */
    void hideCoverIcon();

    void setCoverIcon(int resId);

    void resetCoverImage();

    void hideCoverImage();

    void showCoverImage(String url, int width, int height);

    void hideSubtitle();

    void showSubtitle();

    void setSubtitle(String label, String subtitle);

    void hideTitle();

    void showTitle();

    void setTitleText(String title);

    void showPlaceholder();

    void showError();

    void clearMedia();

    void showProgress();

    void setMediaView(View mediaView);
}
