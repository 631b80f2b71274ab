/*
 * Shows a YouTube thumbnail as a video cover. bindCoverImage looks the content up in the shared
 * ContentCache and binds a cached YouTubeThumbnailView directly; otherwise it shows progress and
 * creates a new thumbnail view. Initialising that view yields a loader, which is asked for the
 * video id stored in the view's tag. Once the thumbnail loads, it is cached and bound only if the
 * id still matches the current content. currentCover and thumbnailLoader are shared between the
 * bind and the callbacks, and the loader is released after a load or an error, or when a new one
 * replaces it.
 */
package com.solrodor.news.ui.view;

import android.content.Context;
import android.view.View;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.solrodor.library.data.data.Content;
import com.solrodor.news.ui.adapter.ContentCache;
import com.newcastle.chronicle.R;
import app.logging.Logger;

import java.util.concurrent.TimeUnit;

public class YoutubeCover extends VideoCover implements YouTubeThumbnailLoader.OnThumbnailLoadedListener, YouTubeThumbnailView.OnInitializedListener {

    private static final String TAG = YoutubeCover.class.getSimpleName();

    /**
     * Holds the cover from the latest bindCoverImage. onThumbnailLoaded binds into this field, so
     * a late thumbnail goes to whichever cover was bound last.
     */
    private ArticleCoverView currentCover;
    private YouTubeThumbnailLoader thumbnailLoader;
    private final ContentCache contentCache;
    private final ContentCache.CacheProvider cacheProvider = new ContentCache.CacheProvider() {
        @Override
        public Integer getKey() {
            return ContentCache.CacheType.YOUTUBE_THUMBNAILS;
        }

        @Override
        public Cache getCache() {
            // Holds at most 16 entries, and each entry is dropped two minutes after it was
            // written.
            return CacheBuilder.newBuilder()
                    .maximumSize(16L)
                    .expireAfterWrite(2L, TimeUnit.MINUTES)
                    .build();
        }
    };


    public YoutubeCover(Context context, ContentCache contentCache) {
        super(context);

        this.contentCache = contentCache;
        // The cache must be registered before any bind, because getCachedView and cacheView both
        // use this provider's key.
        this.contentCache.registerCache(cacheProvider);
    }

    @Override
    protected void bindCoverImage(ArticleCoverView coverView) {
        Logger.debug("setup cover image");
        this.currentCover = coverView;

        YouTubeThumbnailView thumbnail = getCachedView(getContent());
        if (thumbnail == null) {
            // With no cached view, the old media is cleared and progress is shown until
            // onThumbnailLoaded binds the new thumbnail. On an initialisation or thumbnail error,
            // nothing in this class replaces the progress.
            coverView.clearMedia();

            coverView.showProgress();


            createThumbnailView();

        } else {
            bindThumbnail(coverView, thumbnail);
        }
    }

    private void bindThumbnail(ArticleCoverView coverView, YouTubeThumbnailView thumbnailView) {
        coverView.setMediaView(thumbnailView);
    }

    private void createThumbnailView() {
        YouTubeThumbnailView thumbnailView = new YouTubeThumbnailView(context);
        thumbnailView.setAdjustViewBounds(true);
        // The tag carries the video id through the asynchronous initialisation to
        // onInitializationSuccess, which passes it to the loader.
        thumbnailView.setTag(getImageUrl());
        thumbnailView.initialize(context.getResources().getString(R.string.youtube_dev_key), this);
    }

    @Override
    public void onInitializationSuccess(YouTubeThumbnailView thumbnailView, YouTubeThumbnailLoader loader) {
        // A loader still held belongs to content bound earlier and is released before it is
        // replaced.
        if (this.thumbnailLoader != null) {
            this.thumbnailLoader.release();
        }
        this.thumbnailLoader = loader;

        loader.setOnThumbnailLoadedListener(this);
        loader.setVideo(thumbnailView.getTag().toString());
    }

    @Override
    public void onInitializationFailure(YouTubeThumbnailView thumbnailView, YouTubeInitializationResult errorReason) {
        Logger.warn("Failure: " + errorReason.name());
    }

    /**
     * The view is cached before binding, so a later bind for the same content hits the cache. A
     * thumbnail of content bound earlier is neither cached nor bound.
     */
    @Override
    public void onThumbnailLoaded(YouTubeThumbnailView thumbnailView, String videoId) {

        if (videoId.equals(getImageUrl())) {
            cacheView(getContent(), thumbnailView);
            bindThumbnail(currentCover, thumbnailView);
        }

        // The loader is released after one load whether or not the id matched, and the field is
        // nulled so onInitializationSuccess does not release it a second time.
        if (thumbnailLoader != null) {
            thumbnailLoader.release();
            thumbnailLoader = null;
        }
    }

    @Override
    public void onThumbnailError(YouTubeThumbnailView thumbnailView, YouTubeThumbnailLoader.ErrorReason errorReason) {
        Logger.warn("Thumbnail error: " + errorReason.name());
        if (thumbnailLoader != null) {
            thumbnailLoader.release();
            thumbnailLoader = null;
        }
    }


    private YouTubeThumbnailView getCachedView(Content content) {
        // The lookup is keyed by the content under the YouTube thumbnails key; bindCoverImage
        // treats a null result as a miss and creates a new view.
        return contentCache.getCachedValue(cacheProvider.getKey(), content);
    }

    private void cacheView(Content content, View view) {
        contentCache.putCachedValue(cacheProvider.getKey(), content, view);
    }


}
