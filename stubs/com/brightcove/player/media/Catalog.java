// Stand-in for the Brightcove catalog (Catalog): no catalog service can be reached here, so a look-up answers with a video of the id it is given, whose still image is a plain placeholder.
package com.brightcove.player.media;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.brightcove.player.model.Video;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class Catalog {
    private static String stillImageUri;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String token;

    public Catalog(String token) {
        this.token = token;
    }

    /** Answers on the main thread, after the call returns, as a request would: the video, or an error for an empty id. */
    public void findVideoByID(final String videoId, Map<String, String> options, final VideoListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(videoId)) {
                    listener.onError("No video id given");
                    return;
                }
                Map<String, Object> properties = new HashMap<>();
                properties.put("id", videoId);
                properties.put("stillImageUri", stillImageUri());
                listener.onVideo(new Video(properties));
            }
        });
    }

    /** A dark blue 16:9 image written once to the temporary folder (the app's cache on a device); null if it cannot be written. */
    private static synchronized String stillImageUri() {
        if (stillImageUri == null) {
            Bitmap still = Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888);
            still.eraseColor(Color.rgb(0x1f, 0x2f, 0x4f));
            try {
                File file = File.createTempFile("brightcove-still", ".png");
                file.deleteOnExit();
                try (OutputStream out = new FileOutputStream(file)) {
                    still.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                stillImageUri = Uri.fromFile(file).toString();
            } catch (IOException e) {
                return null;
            }
        }
        return stillImageUri;
    }
}
