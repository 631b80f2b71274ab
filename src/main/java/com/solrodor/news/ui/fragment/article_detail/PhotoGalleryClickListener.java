/*
 * Opens the photo gallery screen for a tapped gallery cover or, through launchPhotoGallery, for
 * the lead media. The intent carries the content and the taco name, and no connectivity check is
 * made.
 */
package com.solrodor.news.ui.fragment.article_detail;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.solrodor.library.data.data.Content;
import com.solrodor.news.ui.activity.gallery.PhotoGalleryActivity;
import com.solrodor.news.ui.adapter.holder.article.ContentHolder;
import com.solrodor.news.ui.view.ArticleContentBinder;

class PhotoGalleryClickListener implements ContentHolder.OnCoverClickListener {
    private ArticleDetailPresenter presenter;

    public PhotoGalleryClickListener(ArticleDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCoverClicked(View v, ArticleContentBinder binder) {
        launchPhotoGallery(v.getContext(), binder.getContent());
    }

    /**
     * Shared by the cover tap and ArticleLeadMediaClickListener; the intent is started from the
     * presenter's host activity.
     */
    void launchPhotoGallery(Context context, Content content) {
        Intent intent = PhotoGalleryActivity.createIntent(
                context, content, presenter.getTacoName());
        presenter.startIntent(intent);
    }
}
