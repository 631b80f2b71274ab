// Stand-in for the Brightcove catalog (Catalog): no catalog service can be reached here, so look-ups answer through the error callback.
package com.brightcove.player.media;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class Catalog {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String token;

    public Catalog(String token) {
        this.token = token;
    }

    /** Reports the failure on the main thread, after the call returns, as a failed request would. */
    public void findVideoByID(final String videoId, Map<String, String> options, final VideoListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError("Video " + videoId + " not found: no catalog service is available");
            }
        });
    }
}
