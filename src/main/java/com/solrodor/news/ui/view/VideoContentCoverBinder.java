/*
 * Cover binder for video articles that replaces the plain image step with a Brightcove lookup,
 * using getImageUrl as the video id. A cached Video for the current content supplies the still
 * image. On a cache miss it shows a placeholder and asks the catalog. onVideo and onError are the
 * catalog callbacks, and they use the cover view saved by the last bind. The cached video also
 * feeds inline playback.
 */
package com.solrodor.news.ui.view;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.VideoView;

import com.brightcove.player.media.Catalog;
import com.brightcove.player.media.VideoListener;
import com.brightcove.player.model.Video;
import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.solrodor.library.data.data.Content;
import com.solrodor.library.utils.ConnectivityUtils;
import com.solrodor.news.ui.adapter.ContentCache;
import com.newcastle.chronicle.R;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class VideoContentCoverBinder extends VideoCover implements VideoListener {
    private static final String TAG = VideoContentCoverBinder.class.getSimpleName();
    private final ContentCache contentCache;
    /**
     * Set on each bindCoverImage call and read by the catalog callbacks, so replies draw into the
     * view bound last.
     */
    private ArticleCoverView coverView;

    // Keeps up to 16 fetched videos for two minutes
    private final ContentCache.CacheProvider cacheSpec = new ContentCache.CacheProvider() {
        @Override
        public Integer getKey() {
            return ContentCache.CacheType.BRIGHTCOVE_VIDEOS;
        }

        @Override
        public Cache getCache() {
            // Example: a 17th entry pushes out an older one; with the expireAfterWrite(2, MINUTES)
            // setting, entries last at most two minutes.
            return CacheBuilder.newBuilder().maximumSize(16).expireAfterWrite(2, TimeUnit.MINUTES).build();
        }
    };

    public VideoContentCoverBinder(Context context, ContentCache contentCache) {
        super(context);
        this.contentCache = contentCache;
        // The cache is registered at construction, so lookups can use the BRIGHTCOVE_VIDEOS key.
        this.contentCache.registerCache(cacheSpec);
    }

    @Override
    protected void bindCoverImage(ArticleCoverView coverView) {
        timber.log.Timber.d("setup cover image");
        // Saved before the lookup, because the callbacks need it after this method returns.
        this.coverView = coverView;

        // The cache is keyed by the Content object, so binding the same content again hits the
        // cache without a request.
        Video video = getCachedVideo(getContent());
        if (video == null) {
            coverView.showPlaceholder();
            requestVideo();
        } else {
            showStillImage(coverView, video);
        }
    }


    private void showStillImage(ArticleCoverView coverView, Video video) {
        coverView.resetCoverImage();

        // Property values are plain objects, so the still URI is converted to a string; a missing
        // property gives null, which hides the image.
        Object stillImage = video.getProperties().get("stillImageUri");
        String videoStillUri = stillImage == null ? null : String.valueOf(stillImage);
        if (TextUtils.isEmpty(videoStillUri)) {
            coverView.hideCoverImage();
        } else {
            coverView.showCoverImage(videoStillUri, content.getImageWidth(), content.getImageHeight());
        }
    }

    private void requestVideo() {
        String token = context.getResources().getString(R.string.brightcove_token);
        Catalog catalog = new Catalog(token);

        Map<String, String> fields = new HashMap<>();
        fields.put("video_fields", "accountId,name,shortDescription,longDescription,videoStillURL," +
                "thumbnailURL,referenceId,id,length,customFields,HLSURL,videoFullLength,cuePoints");

        timber.log.Timber.d("finding video");
        // The id sent here is the same value onVideo compares the reply against.
        catalog.findVideoByID(getImageUrl(), fields, this);
    }

    @Override
    public void onVideo(Video video) {
        timber.log.Timber.d("onVideo");
        // A video asked for by content bound earlier is dropped: the content bound now has its own.
        if (!String.valueOf(video.getProperties().get("id")).equals(getImageUrl())) {
            return;
        }
        // Stored under the content bound now, which is the content whose id just matched.
        cacheVideo(getContent(), video);
        showStillImage(coverView, video);
    }

    @Override
    public void onError(String error) {
        timber.log.Timber.d("onError: " + error);
        // Errors while offline leave the placeholder in place instead of showing the error state.
        if (ConnectivityUtils.isConnected(context)) {
            coverView.showError();
        }
    }

    public Video getVideo() {
        return getCachedVideo(getContent());
    }

    private Video getCachedVideo(Content content) {
        // Anything else stored under the same key throws here.
        return contentCache.getCachedValue(cacheSpec.getKey(), content);
    }

    /**
     * Plays the video inside the cover, in place of its image, from the stream Brightcove gives
     * (the HLSURL field requested above).
     */
    public void startInlinePlayback(ArticleContentCoverView cover) {
        Video video = getVideo();
        // A cache miss, or a video without the stream property, shows the not-loaded state.
        Object streamUrl = video == null ? null : video.getProperties().get("HLSURL");
        if (streamUrl == null) {
            cover.showVideoNotLoaded();
        } else {
            // Each call creates a new VideoView, places it in the cover, sets its URI and then
            // starts it.
            VideoView videoView = new VideoView(context);
            cover.setMediaView(videoView);
            videoView.setVideoURI(Uri.parse(String.valueOf(streamUrl)));
            videoView.start();
        }
    }

    private void cacheVideo(Content content, Video video) {
        contentCache.putCachedValue(cacheSpec.getKey(), content, video);
    }

}
