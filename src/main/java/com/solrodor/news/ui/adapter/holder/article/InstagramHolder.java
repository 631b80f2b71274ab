/*
 * Shows Instagram embeds inside the item view, reusing views built earlier. bind looks up a view
 * for the content in the shared content cache under the Instagram key. On a miss it builds an
 * InstagramView and stores it, and then it moves the view into this holder's container.
 */
package com.solrodor.news.ui.adapter.holder.article;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.solrodor.library.data.data.ArticleUi;
import com.solrodor.library.data.data.Content;
import com.solrodor.library.data.data.ContentType;
import com.solrodor.library.data.data.UnknownContentTypeException;
import com.solrodor.news.ui.adapter.ContentCache;
import com.solrodor.news.ui.view.InstagramView;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class InstagramHolder extends ContentHolder {

	private ContentCache contentCache;

	/**
	 * Describes the cache section: a Guava cache holding at most 16 views, each evicted 2 minutes
	 * after it was written. getCache builds a new cache on each call.
	 */
	private final ContentCache.CacheProvider cacheSpec = new ContentCache.CacheProvider() {
		@Override
		public Integer getKey() {
			return ContentCache.CacheType.INSTAGRAM_VIEWS;
		}

		@Override
		public com.google.common.cache.Cache getCache() {
			return com.google.common.cache.CacheBuilder.newBuilder()
					.maximumSize(16L)
					.expireAfterWrite(2L, TimeUnit.MINUTES)
					.build();
		}
	};

	public InstagramHolder(View itemView, ContentCache contentCache) {
		super(itemView);
		this.contentCache = contentCache;
		// Every holder instance registers the same cache key with the content cache.
		contentCache.registerCache(cacheSpec);
	}

	@Override
	public void bind(ArticleUi article, @NonNull Content content) {
		View view = getCachedView(content);
		if (view == null) {
			// createView throws for any non-Instagram content type, so nothing is cached for such
			// content.
			view = createView(article, content);
			cacheView(content, view);
		}

		attachView(view);
	}

	public View createView(ArticleUi parent, Content content) {
		Context context = itemView.getContext();
		View view = null;
		String type = content.getContentType();
		if (ContentType.INSTAGRAM.isContentType(type)) {
			view = newInstagramView(context, parent.getArticleId(), content);
		} else {
			Timber.w("Null view, possibly unknown content type: " + content.getContentType());
		}

		if (view == null) {
			// Reached after the warning is logged. Callers get UnknownContentTypeException rather
			// than a null view.
			throw new UnknownContentTypeException(type);
		}

		return view;
	}

	private View newInstagramView(Context context, String parentId, Content content) {
		return new InstagramView(context, content.getInstagramId(), content.getInstagramHtml(), parentId);
	}

	private void attachView(View view) {
		ViewGroup instagramParent = (ViewGroup) view.getParent();
		// A cached view may still sit in another holder's container, and a View can have only one
		// parent, so it is detached first. If it is already in this container, nothing changes.
		// Otherwise removeAllViews drops the previous embed before the new one is added.
		if (instagramParent != itemView) {
			if (instagramParent != null) {
				instagramParent.removeView(view);
			}
			ViewGroup container = (ViewGroup) itemView;
			container.removeAllViews();
			container.addView(view);
		}

	}

	private View getCachedView(@NonNull Content content) {
		// The Content object itself serves as the lookup key within the Instagram section.
		return contentCache.getCachedValue(cacheSpec.getKey(), content);
	}

	private void cacheView(@NonNull Content content, View view) {
		contentCache.putCachedValue(cacheSpec.getKey(), content, view);
	}
}
