// Stand-in for the Brightcove catalog (VideoListener): the answer to a video look-up.
package com.brightcove.player.media;

import com.brightcove.player.model.Video;

public interface VideoListener {
    void onVideo(Video video);

    void onError(String error);
}
