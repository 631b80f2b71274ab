// Stand-in for the Brightcove player (BrightcoveVideoView): a plain black placeholder that takes videos and plays none.
package com.brightcove.player.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.brightcove.player.model.Video;

import java.util.ArrayList;
import java.util.List;

public class BrightcoveVideoView extends FrameLayout {
    private final List<Video> playlist = new ArrayList<>();
    private boolean playing;

    public BrightcoveVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    /** Adds the video to the end of the playlist. */
    public void add(Video video) {
        playlist.add(video);
    }

    public void start() {
        playing = !playlist.isEmpty();
    }
}
