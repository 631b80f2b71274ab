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

    private ArticleCoverView currentCover;
    private YouTubeThumbnailLoader youtubePlayer;
    private final ContentCache adapter;
    /**
     * Each cache key gets its own cache, which is registered with the shared ContentCache in the
     * constructor.
     */
    private final ContentCache.CacheProvider thumbnailCallback = new ContentCache.CacheProvider() {
        @Override
        public Integer getKey() {
            return ContentCache.CacheType.TYPE_TWO;
        }

        @Override
        public Cache getCache() {
            return CacheBuilder.newBuilder()
                    .maximumSize(16L)
                    .expireAfterWrite(2L, TimeUnit.MINUTES)
                    .build();
        }
    };


    public YoutubeCover(Context context, ContentCache adapter) {
        super(context);

        this.adapter = adapter;
        this.adapter.registerCache(thumbnailCallback);
    }

    @Override
    protected void bindCoverImage(ArticleCoverView coverView) {
        Logger.debug("setup cover image");
        // Remembered so a thumbnail arriving later binds to the most recently requested cover.
        this.currentCover = coverView;

        YouTubeThumbnailView thumbnail = getCachedView(getContent());
        // On a cache miss the cover is cleared and shows progress until onThumbnailLoaded or an
        // error callback.
        if (thumbnail == null) {
            coverView.clearMedia();

            coverView.showProgress();


            createPlayerView();

        } else {
            bindPlayer(coverView, thumbnail);
        }
    }

    private void bindPlayer(ArticleCoverView coverView, YouTubeThumbnailView thumbnailView) {
        coverView.setMediaView(thumbnailView);
    }

    private void createPlayerView() {
        YouTubeThumbnailView youTubePlayerFragment = new YouTubeThumbnailView(context);
        youTubePlayerFragment.setAdjustViewBounds(true);
        // The video id is stored as the tag so onInitializationSuccess can read it back from the
        // view.
        youTubePlayerFragment.setTag(getImageUrl());
        youTubePlayerFragment.initialize(context.getResources().getString(R.string.youtube_dev_key), this);
    }

    @Override
    public void onInitializationSuccess(YouTubeThumbnailView provider, YouTubeThumbnailLoader youTubePlayer) {
        // A loader still held belongs to content bound earlier and is released before it is
        // replaced.
        if (this.youtubePlayer != null) {
            this.youtubePlayer.a();
        }
        this.youtubePlayer = youTubePlayer;

        youTubePlayer.setOnThumbnailLoadedListener(this);
        youTubePlayer.a(provider.getTag().toString());
    }

    @Override
    public void onInitializationFailure(YouTubeThumbnailView provider, YouTubeInitializationResult errorReason) {
        Logger.warn("Failure: " + errorReason.name());
    }

    /**
     * The view is cached before binding, so a later bind for the same content hits the cache. A
     * thumbnail of content bound earlier is neither cached nor bound.
     */
    @Override
    public void onThumbnailLoaded(YouTubeThumbnailView provider, String videoId) {

        if (videoId.equals(getImageUrl())) {
            cacheView(getContent(), provider);
            bindPlayer(currentCover, provider);
        }

        // The loader is released once the thumbnail arrives, because each thumbnail view gets its
        // own loader.
        if (youtubePlayer != null) {
            youtubePlayer.a();
            youtubePlayer = null;
        }
    }

    @Override
    public void onThumbnailError(YouTubeThumbnailView provider, YouTubeThumbnailLoader.ErrorReason errorReason) {
        // On error the progress shown in bindCoverImage is not cleared here.
        Logger.warn("Thumbnail error: " + errorReason.name());
        if (youtubePlayer != null) {
            youtubePlayer.a();
            youtubePlayer = null;
        }
    }


    private YouTubeThumbnailView getCachedView(Content content) {
        // Returns null on a miss or expiry, which sends bindCoverImage down the load path.
        Object value = adapter.getCachedValue(thumbnailCallback.getKey(), content);
        return (YouTubeThumbnailView) value;
    }

    private void cacheView(Content content, View view) {
        adapter.putCachedValue(thumbnailCallback.getKey(), content, view);
    }


}
