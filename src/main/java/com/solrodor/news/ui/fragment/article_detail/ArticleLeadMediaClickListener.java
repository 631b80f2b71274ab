/*
 * Handles taps on the article's lead media. It reads the lead content from the presenter and hands
 * it to the gallery, Brightcove or YouTube launcher. Each launch builds a fresh listener on the
 * same presenter, so connectivity checks and intent building match the inline cover listeners.
 */
package com.solrodor.news.ui.fragment.article_detail;

import android.content.Context;
import android.view.View;

import com.solrodor.library.data.data.Content;
import com.solrodor.library.data.data.ContentType;
import com.solrodor.news.ui.adapter.holder.article.ContentHolder;
import com.solrodor.news.ui.view.ArticleContentBinder;

import app.logging.Logger;

class ArticleLeadMediaClickListener implements ContentHolder.OnCoverClickListener {
    private ArticleDetailPresenter presenter;

    ArticleLeadMediaClickListener(ArticleDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCoverClicked(View v, ArticleContentBinder binder) {
        Content content = presenter.getLeadContent();

        // The content is null until the adapter holds the lead item, so a tap before then only
        // logs a warning.
        if (content == null) {
            Logger.warn("Lead media content not loaded yet.");
        } else {
            Context context = v.getContext();
            String contentType = content.getContentType();
            if (ContentType.PHOTO_GALLERY.isContentType(contentType)) {
                launchPhotoGallery(context, content);

            } else if (ContentType.VIDEO.isContentType(contentType)) {
                // Only the video sub-type decides the player. A sub-type that matches neither
                // player, or a content type that is neither gallery nor video, makes the tap do
                // nothing.
                String subType = content.getVideoSubType();
                if (isBrightcoveType(subType)) {
                    launchBrightcoveVideo(context, content);

                } else if (isYoutubeType(subType)) {
                    launchYoutubeVideo(context, content);
                }
            }
        }
    }

    private void launchBrightcoveVideo(Context context, Content content) {
        new BrightcoveVideoClickListener(presenter).launchBrightcoveVideoFromContent(context, content);
    }

    private void launchYoutubeVideo(Context context, Content content) {
        new YoutubeVideoClickListener(presenter).launchYoutubeVideo(context, content);
    }

    private void launchPhotoGallery(Context context, Content content) {
        new PhotoGalleryClickListener(presenter).launchPhotoGallery(context, content);
    }

    private static boolean isYoutubeType(String videoSubType) {
        return ContentType.YOUTUBE_VIDEO.isContentType(videoSubType);
    }

    private static boolean isBrightcoveType(String videoSubType) {
        return ContentType.BRIGHTCOVE_VIDEO.isContentType(videoSubType);
    }
}
