// Stand-in for the YouTube Android Player API (YouTubePlayerView): a plain black placeholder whose player reports the usual callbacks.
package com.google.android.youtube.player;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    /** Without a fixed height the placeholder takes the 16:9 shape of a video. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = MeasureSpec.getSize(widthMeasureSpec) * 9 / 16;
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** Reports a ready player on the main thread, after the call returns. */
    @Override
    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        // The developer key is ignored, success is always reported and wasRestored is always
        // false, whereas the library reports onInitializationFailure when the YouTube service on
        // the device is missing or out of date.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationSuccess(YouTubePlayerView.this, new PlaceholderPlayer(), false);
            }
        });
    }

    /** Plays nothing: a loaded video is reported as loading, loaded and started, and its time stays where it started. */
    private class PlaceholderPlayer implements YouTubePlayer {
        private YouTubePlayer.PlayerStyle style = YouTubePlayer.PlayerStyle.DEFAULT;
        private YouTubePlayer.OnFullscreenListener fullscreenListener;
        private YouTubePlayer.PlayerStateChangeListener stateListener;
        private boolean fullscreen;
        private int controlFlags;
        private int timeMillis;
        private boolean released;

        @Override
        public void a(boolean fullscreen) {
            if (released || this.fullscreen == fullscreen) {
                return;
            }
            this.fullscreen = fullscreen;
            if (fullscreenListener != null) {
                fullscreenListener.onFullscreen(fullscreen);
            }
        }

        @Override
        public void a(int controlFlags) {
            this.controlFlags = controlFlags;
        }

        @Override
        public void a(final String videoId, int timeMillis) {
            // Loading, loaded and started are posted together and nothing follows, with no ad or
            // end callback, because no video plays; the real player reports these as playback goes
            // on.
            this.timeMillis = timeMillis;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (released || stateListener == null) {
                        return;
                    }
                    stateListener.a();
                    stateListener.onLoaded(videoId);
                    stateListener.c();
                }
            });
        }

        @Override
        public void release() {
            released = true;
            mainHandler.removeCallbacksAndMessages(null);
        }

        @Override
        public int getCurrentTimeMillis() {
            return timeMillis;
        }

        @Override
        public void setPlayerStyle(YouTubePlayer.PlayerStyle style) {
            // The style and the control flags are only stored; nothing reads them here, while in
            // the library they change the player's controls.
            this.style = style;
        }

        @Override
        public void setOnFullscreenListener(YouTubePlayer.OnFullscreenListener listener) {
            fullscreenListener = listener;
        }

        @Override
        public void setPlayerStateChangeListener(YouTubePlayer.PlayerStateChangeListener listener) {
            stateListener = listener;
        }
    }
}
