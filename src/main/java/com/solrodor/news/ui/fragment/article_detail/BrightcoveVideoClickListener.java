/*
 * Opens Brightcove videos from article covers and from the lead media. A cover tap plays inline
 * when the cover allows it. Otherwise it checks connectivity, then the loaded Video, and then
 * starts the full-screen player. launchBrightcoveVideoFromContent serves the lead media path and
 * builds the same screen from the content's video id and title.
 */
package com.solrodor.news.ui.fragment.article_detail;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.brightcove.player.model.Video;
import com.solrodor.library.data.data.ArticleUi;
import com.solrodor.library.data.data.Content;
import com.solrodor.library.utils.ConnectivityUtils;
import com.solrodor.news.ui.activity.brightcove.BrightcoveFullScreenVideoActivity;
import com.solrodor.news.ui.adapter.holder.article.ContentHolder;
import com.solrodor.news.ui.view.ArticleContentCoverView;
import com.solrodor.news.ui.view.ArticleContentBinder;
import com.solrodor.news.ui.view.VideoContentCoverBinder;

class BrightcoveVideoClickListener implements ContentHolder.OnCoverClickListener {
    private ArticleDetailPresenter presenter;

    BrightcoveVideoClickListener(ArticleDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCoverClicked(View v, ArticleContentBinder binder) {
        final ArticleContentCoverView cover = (ArticleContentCoverView) v;
        VideoContentCoverBinder coverBinder = (VideoContentCoverBinder) binder;

        // Inline playback skips the connectivity check.
        if (cover.isInlinePlayback()) {
            coverBinder.startInlinePlayback(cover);
        } else {
            if (!ConnectivityUtils.isConnected(v.getContext())) {
                // An offline tap ends in exitArticle, which hides the host's loading indicator.
                presenter.showNoConnection();
            } else {
                Video video = coverBinder.getVideo();
                if (video == null) {
                    // A null Video means the binder has no video loaded, so the cover shows its
                    // not-loaded state instead of launching.
                    cover.showVideoNotLoaded();
                } else {
                    launchBrightcoveVideo(v, coverBinder, video);
                }
            }
        }
    }

    private void launchBrightcoveVideo(View v, VideoContentCoverBinder coverBinder, Video video) {
        ArticleUi article = presenter.getArticle();
        String tacoName = presenter.getTacoName();
        String articleId = article.getArticleShortId();
        String headline = article.getSocialHeadline();

        // Passes the loaded Video object and the binder's subtitle, plus the content's order in
        // its parent and the article's short id, social headline and taco name.
        Intent intent = BrightcoveFullScreenVideoActivity.createIntent(v.getContext(), video, coverBinder.getSubtitle(), articleId, headline, coverBinder.getContent().getOrderInParent(), tacoName);
        presenter.startIntent(intent);
    }

    void launchBrightcoveVideoFromContent(Context context, Content content) {
        if (!ConnectivityUtils.isConnected(context)) {
            presenter.showNoConnection();
        } else {
            ArticleUi article = presenter.getArticle();
            String tacoName = presenter.getTacoName();
            String articleId = article.getArticleShortId();
            String headline = article.getSocialHeadline();

            // Unlike the cover path, there is no Video object here, so the intent gets the
            // content's video id and title instead.
            Intent intent = BrightcoveFullScreenVideoActivity.createIntent(context,
                    content.getVideoId(),
                    content.getTitle(),
                    articleId,
                    headline,
                    content.getOrderInParent(),
                    tacoName);
            presenter.startIntent(intent);
        }
    }
}
