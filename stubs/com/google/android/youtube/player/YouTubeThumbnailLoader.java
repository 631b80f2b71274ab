// Stand-in for the YouTube Android Player API (YouTubeThumbnailLoader).
package com.google.android.youtube.player;

public interface YouTubeThumbnailLoader {

    void setOnThumbnailLoadedListener(OnThumbnailLoadedListener listener);

    /** Shows the thumbnail of the given video in the loader's view. */
    void setVideo(String videoId);

    /** Releases the loader; it reports nothing afterwards. */
    void release();

    /**
     * No constants here, unlike the real enum, so no error reason exists.
     */
    enum ErrorReason {
    }

    interface OnThumbnailLoadedListener {
        void onThumbnailLoaded(YouTubeThumbnailView view, String videoId);

        void onThumbnailError(YouTubeThumbnailView view, ErrorReason reason);
    }
}
