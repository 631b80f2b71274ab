/*
 * Drives the YouTube player for YoutubeActivity and reports playback to analytics. initPlayer
 * reads the intent extras into the video id, the seek time and an AnalyticsEvent, sends an open
 * event, then initialises the player view with this object as listener. On success the player is
 * configured, given the video and seek time, and handed fullscreen and state listeners whose
 * callbacks pass the one shared event to the video tracker. release frees the player and drops the
 * activity.
 */
package com.solrodor.news.ui.activity.youtube;

import android.os.Bundle;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.solrodor.library.ObjectGraph;
import com.solrodor.news.analytics.AnalyticsEvent;
import com.solrodor.news.analytics.AnalyticsTracker;

public class YoutubePlayerController implements YouTubePlayer.OnInitializedListener {
  private YouTubePlayer player;
  private String videoId;
  private int seekTime;
  private YoutubeActivity activity;
  private AnalyticsEvent event;
  private AnalyticsTracker tracker;

  public YoutubePlayerController(YoutubeActivity activity) {
    this.activity = activity;
  }

  /**
   * Extras are read before loadVideo, so videoId and seekTime are set by the time
   * onInitializationSuccess fires; with no extras, event and tracker stay null.
   */
  public void initPlayer(YouTubePlayerView youTubePlayerView, String key) {
    Bundle args = activity.getIntent().getExtras();
    if (args != null) {
      readExtras(args);
      populateEvent(args);
    }
    loadVideo(youTubePlayerView, key);
  }

  public void release() {
    releasePlayer();
    activity = null;
  }

  @Override
  public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
    // Kept so that release can free the player later.
    player = youTubePlayer;
    player.a(true);
    player.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
    player.a(10);
    player.a(videoId, seekTime);
    player.setOnFullscreenListener(fullscreenListener);
    player.setPlayerStateChangeListener(playerListener);
    // Stores the value from getCurrentTimeMillis() in event.index, dividing by 1000: 45000 gives 45, and 0 stays 0.
    setSeekSeconds(youTubePlayer.getCurrentTimeMillis());
  }

  @Override
  public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
    trackEvent(result.name());
  }


  /**
   * A missing seek-time key gives 0 from getInt, and a missing video id gives null.
   */
  private void readExtras(Bundle args) {
    videoId = args.getString("youtube_video_id");
    seekTime = args.getInt("youtube_video_seek_time");
  }

  private void loadVideo(YouTubePlayerView youTubePlayerView, String key) {
    youTubePlayerView.initialize(key, this);
  }

  /**
   * Each extra goes into the event field assigned here whatever its name, so trackers receive the
   * short id as title and the headline as category. The tracker is looked up here, so every later
   * tracking call depends on this having run.
   */
  private void populateEvent(Bundle args) {
    event = new AnalyticsEvent();
    event.title = args.getString("article_short_id");
    event.category = args.getString("article_headline");
    event.videoId = args.getString("video_title");
    event.duration = args.getInt("order_in_parent");
    event.videoName = args.getString("topic_name");
    event.source = "youtube";
    tracker = new ObjectGraph().get(AnalyticsTracker.class);
    trackOpen();
  }

  private void setSeekSeconds(int totalSeconds) {
    event.index = totalSeconds != 0 ? totalSeconds / 1000 : 0;
  }

  /**
   * Leaving fullscreen ends play tracking and calls onBackPressed, which finishes the activity;
   * entering fullscreen does nothing.
   */
  private final YouTubePlayer.OnFullscreenListener fullscreenListener = isFullScreen -> {
    if (!isFullScreen) {
      tracker.getTrackers().getVideoTracker().trackPlayEnd(event);
      activity.onBackPressed();
    }
  };

  /**
   * player stays null until initialisation succeeds, so a release before then frees nothing.
   */
  private void releasePlayer() {
    if (player != null) {
      player.release();
    }
  }

  /**
   * Each callback sends the shared event to one video-tracker method: load maps to start, b to
   * resume, c to play and d to play end, while errors send the reason's name.
   */
  final YouTubePlayer.PlayerStateChangeListener playerListener = new YouTubePlayer.PlayerStateChangeListener() {

    @Override
    public void a() {
    }

    @Override
    public void onLoaded(String s) {
      trackPlayStarted();
    }

    @Override
    public void b() {
      trackPlayResumed();
    }

    @Override
    public void c() {
      trackPlay();
    }

    @Override
    public void d() {
      trackStop();
    }

    @Override
    public void onError(YouTubePlayer.ErrorReason errorReason) {
      trackEvent(errorReason.name());
    }
  };

  private void trackEvent(String field) {
    tracker.getTrackers().getVideoTracker().trackEvent(event, field);
  }

  private void trackStop() {
    tracker.getTrackers().getVideoTracker().trackPlayEnd(event);
  }

  private void trackPlay() {
    tracker.getTrackers().getVideoTracker().trackPlay(event);
  }

  private void trackPlayStarted() {
    tracker.getTrackers().getVideoTracker().trackStart(event);
  }

  private void trackPlayResumed() {
    tracker.getTrackers().getVideoTracker().trackResume(event);
  }

  private void trackOpen() {
    tracker.getTrackers().getVideoTracker().trackOpen(event);
  }
}
