/*
 * Shows a YouTube cover by delegating to a YoutubeCover binder that is built per holder with the
 * shared content cache. bind hands the item view, which must be an ArticleCoverView, together with
 * the article and content to that binder. The whole item view is clickable.
 */
package com.solrodor.news.ui.adapter.holder.article;

import android.support.annotation.NonNull;
import android.view.View;

import com.solrodor.library.data.data.ArticleUi;
import com.solrodor.library.data.data.Content;
import com.solrodor.news.ui.adapter.ContentCache;
import com.solrodor.news.ui.view.ArticleContentBinder;
import com.solrodor.news.ui.view.ArticleContentCoverView;
import com.solrodor.news.ui.view.ArticleCoverView;
import com.solrodor.news.ui.view.YoutubeCover;

import timber.log.Timber;

public class YouTubeHolder extends ContentHolder<ArticleContentCoverView> {

	protected final ArticleContentBinder renderer;

	public YouTubeHolder(View itemView, final OnCoverClickListener clickListener, ContentCache contentCache) {
		super(itemView);
		renderer = new YoutubeCover(itemView.getContext(), contentCache);
		itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (clickListener != null) {
					// The renderer is passed with the click so that the listener can act on the
					// cover this holder bound.
					clickListener.onCoverClicked(v, renderer);
				}
			}
		});
	}

	@Override
	public void bind(ArticleUi article, @NonNull Content content) {
		Timber.e("ArticleYouTubeContentHolder bind");
		renderer.bind((ArticleCoverView) itemView, article, content);
	}
}
