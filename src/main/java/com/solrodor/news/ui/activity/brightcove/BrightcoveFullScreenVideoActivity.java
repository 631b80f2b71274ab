/*
 * Plays one Brightcove video full screen. The intent carries a video id together with the title,
 * the article and topic details and the order in the parent. onCreate looks that id up in the
 * catalog with this activity as the listener, and either onVideo or onError ends the loading
 * state. Only the id is read here; the other extras travel with the intent.
 */
package com.solrodor.news.ui.activity.brightcove;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.brightcove.player.media.Catalog;
import com.brightcove.player.media.VideoListener;
import com.brightcove.player.model.Video;
import com.brightcove.player.view.BrightcoveVideoView;
import com.solrodor.news.ui.activity.BaseActivity;
import com.solrodor.news.ui.view.VideoLoadingView;
import com.solrodor.news.utils.SnackbarHelper;
import com.newcastle.chronicle.R;

import java.util.HashMap;

/**
 * Full-screen Brightcove player: looks the video up by id in the catalog and plays it.
 */
public class BrightcoveFullScreenVideoActivity extends BaseActivity implements VideoListener {

    private BrightcoveVideoView videoView;
    private VideoLoadingView loadingView;

    public static Intent createIntent(Context context, Video video, String videoTitle, String articleShortId,
                                      String articleHeadline, int orderInParent, String topicName) {
        // String.valueOf turns a missing "id" property into the text "null" rather than throwing.
        return createIntent(context, String.valueOf(video.getProperties().get("id")), videoTitle, articleShortId,
                articleHeadline, orderInParent, topicName);
    }

    public static Intent createIntent(Context context, String videoId, String videoTitle, String articleShortId,
                                      String articleHeadline, int orderInParent, String topicName) {
        return new Intent(context, BrightcoveFullScreenVideoActivity.class)
                .putExtra("brightcove_video_id", videoId)
                .putExtra("video_title", videoTitle)
                .putExtra("article_short_id", articleShortId)
                .putExtra("article_headline", articleHeadline)
                .putExtra("order_in_parent", orderInParent)
                .putExtra("topic_name", topicName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brightcove_full_screen_video);
        videoView = (BrightcoveVideoView) findViewById(R.id.brightcove_video_view);
        loadingView = (VideoLoadingView) findViewById(R.id.brightcove_video_loading_view);

        // Loading shows before the asynchronous lookup, so the screen is not blank while the
        // lookup runs.
        loadingView.showLoading();
        Catalog catalog = new Catalog(getString(R.string.brightcove_token));
        // The empty options map sends no extra lookup parameters.
        catalog.findVideoByID(getIntent().getStringExtra("brightcove_video_id"), new HashMap<String, String>(), this);
    }

    @Override
    public void onVideo(Video video) {
        loadingView.hideLoading();
        // The video is added to the view before start, so start has something to play.
        videoView.add(video);
        videoView.start();
    }

    @Override
    public void onError(String error) {
        loadingView.hideLoading();
        // The snackbar shows a fixed resource string; the error text passed in is not displayed.
        SnackbarHelper.showError(videoView, getString(R.string.video_not_available));
    }
}
