/*
 * Opens the YouTube screen for a tapped video cover or, through launchYoutubeVideo, for the lead
 * media. Both paths check connectivity first and, when offline, only ask the presenter to show no
 * connection.
 */
package com.solrodor.news.ui.fragment.article_detail;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.solrodor.library.data.data.ArticleUi;
import com.solrodor.library.data.data.Content;
import com.solrodor.library.utils.ConnectivityUtils;
import com.solrodor.news.ui.activity.youtube.YoutubeActivity;
import com.solrodor.news.ui.adapter.holder.article.ContentHolder;
import com.solrodor.news.ui.view.ArticleContentBinder;

class YoutubeVideoClickListener implements ContentHolder.OnCoverClickListener {
    private ArticleDetailPresenter presenter;

    public YoutubeVideoClickListener(ArticleDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCoverClicked(View v, ArticleContentBinder binder) {
        Content content = binder.getContent();
        launchYoutubeVideo(v.getContext(), content);
    }

    /**
     * The intent carries the content's video id, title and order in its parent, plus the article's
     * short id, social headline and taco name. It is started from the presenter's host activity.
     */
    void launchYoutubeVideo(Context context, Content content) {
        if (!ConnectivityUtils.isConnected(context)) {
            presenter.showNoConnection();
        } else {
            ArticleUi article = presenter.getArticle();
            String tacoName = presenter.getTacoName();
            String articleId = article.getArticleShortId();
            String headline = article.getSocialHeadline();

            Intent intent = YoutubeActivity.createIntent(context,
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
