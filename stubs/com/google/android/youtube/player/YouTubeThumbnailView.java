// Stand-in for the YouTube Android Player API (YouTubeThumbnailView): shows a plain grey 4:3 placeholder for any video.
package com.google.android.youtube.player;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

public class YouTubeThumbnailView extends ImageView {
    private static final int THUMBNAIL_WIDTH = 480;
    private static final int THUMBNAIL_HEIGHT = 360;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public YouTubeThumbnailView(Context context) {
        super(context);
    }

    /** Reports a ready loader on the main thread, after the call returns. */
    public void initialize(String developerKey, final OnInitializedListener listener) {
        // The developer key is ignored and initialization always succeeds here.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationSuccess(YouTubeThumbnailView.this, new PlaceholderLoader());
            }
        });
    }

    public interface OnInitializedListener {
        void onInitializationSuccess(YouTubeThumbnailView view, YouTubeThumbnailLoader loader);

        void onInitializationFailure(YouTubeThumbnailView view, YouTubeInitializationResult result);
    }

    private class PlaceholderLoader implements YouTubeThumbnailLoader {
        private OnThumbnailLoadedListener listener;
        private boolean released;

        @Override
        public void setOnThumbnailLoadedListener(OnThumbnailLoadedListener listener) {
            this.listener = listener;
        }

        @Override
        public void setVideo(final String videoId) {
            // Every video gets the same grey 480 by 360 drawable, set at once; the library fetches
            // that video's own thumbnail image.
            GradientDrawable placeholder = new GradientDrawable();
            placeholder.setColor(Color.DKGRAY);
            placeholder.setSize(THUMBNAIL_WIDTH, THUMBNAIL_HEIGHT);
            setImageDrawable(placeholder);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!released && listener != null) {
                        listener.onThumbnailLoaded(YouTubeThumbnailView.this, videoId);
                    }
                }
            });
        }

        @Override
        public void release() {
            released = true;
        }
    }
}
