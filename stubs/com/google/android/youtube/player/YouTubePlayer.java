// Stand-in for the YouTube Android Player API (YouTubePlayer), with the ProGuard-style member names its callers use.
package com.google.android.youtube.player;

public interface YouTubePlayer {

    /** Enters or leaves full screen. */
    void a(boolean fullscreen);

    /** Sets the full screen control flags. */
    void a(int controlFlags);

    /** Loads the video and plays it from the given time. */
    void a(String videoId, int timeMillis);

    /** Releases the player; it reports nothing afterwards. */
    void release();

    /** The current playing time in milliseconds. */
    int getCurrentTimeMillis();

    void setPlayerStyle(PlayerStyle style);

    void setOnFullscreenListener(OnFullscreenListener listener);

    void setPlayerStateChangeListener(PlayerStateChangeListener listener);

    enum PlayerStyle {
        DEFAULT
    }

    /**
     * No constants here, unlike the real enum, so onError cannot be given a reason.
     */
    enum ErrorReason {
    }

    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    interface OnFullscreenListener {
        void onFullscreen(boolean fullscreen);
    }

    interface PlayerStateChangeListener {
        /** The video is loading. */
        void a();

        void onLoaded(String videoId);

        /** An ad started. */
        void b();

        /** The video started. */
        void c();

        /** The video ended. */
        void d();

        void onError(ErrorReason reason);
    }
}
