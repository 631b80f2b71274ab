// Stand-in for the YouTube Android Player API (YouTubeThumbnailLoader), with the ProGuard-style member names its callers use.
package com.google.android.youtube.player;

public interface YouTubeThumbnailLoader {

    void setOnThumbnailLoadedListener(OnThumbnailLoadedListener listener);

    /** Shows the thumbnail of the given video in the loader's view. */
    void a(String videoId);

    /** Releases the loader; it reports nothing afterwards. */
    void a();

    enum ErrorReason {
    }

    interface OnThumbnailLoadedListener {
        void onThumbnailLoaded(YouTubeThumbnailView view, String videoId);

        void onThumbnailError(YouTubeThumbnailView view, ErrorReason reason);
    }
}
