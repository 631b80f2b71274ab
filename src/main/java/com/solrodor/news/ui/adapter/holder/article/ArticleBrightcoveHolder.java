/*
 * Binds a video-cover article row through a video binder that shares the content cache, and
 * reports taps anywhere on the row to an optional cover listener together with that binder. Each
 * bind logs an error-level message, then passes the row view, the article and the content to the
 * binder.
 */
package com.solrodor.news.ui.adapter.holder.article;

import android.view.View;

import com.solrodor.library.data.data.ArticleUi;
import com.solrodor.library.data.data.Content;
import com.solrodor.news.ui.adapter.ContentCache;
import com.solrodor.news.ui.view.ArticleCoverView;
import com.solrodor.news.ui.view.ArticleContentCoverView;
import com.solrodor.news.ui.view.VideoContentCoverBinder;

public class ArticleBrightcoveHolder extends ContentHolder<ArticleContentCoverView> {
    protected final VideoContentCoverBinder coverView;

    public ArticleBrightcoveHolder(View v, final OnCoverClickListener listener, final ContentCache contentCache) {
        super(v);
        coverView = new VideoContentCoverBinder(v.getContext(), contentCache);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, taps on the row are ignored.
                if (listener != null) {
                    listener.onCoverClicked(v, coverView);
                }
            }
        });

    }

    @Override
    public void bind(ArticleUi articleUi, Content content) {
        timber.log.Timber.e("ArticleBrightcoveContentHolder bind");
        // The item view must be an ArticleCoverView for this cast to succeed.
        coverView.bind((ArticleCoverView) itemView, articleUi, content);
    }
}
