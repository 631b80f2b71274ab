/*
 * Full-screen YouTube player screen: createIntent packs the video and article details as extras,
 * and onCreate binds the player view and hands it with the developer key to a
 * YoutubePlayerController, which reads those extras and drives playback and analytics. onDestroy
 * releases the controller, and a back press simply finishes the activity.
 */
package com.solrodor.news.ui.activity.youtube;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubePlayerView;
import com.newcastle.chronicle.R;

public class YoutubeActivity extends YouTubeBaseActivity {
  @BindView(R.id.youtube_player_view)
  YouTubePlayerView youTubePlayerView;
  private YoutubePlayerController playerController;

  /**
   * These extra keys must match the ones YoutubePlayerController reads; it also reads a seek-time
   * extra that this method never sets, and Bundle.getInt returns 0 for it.
   */
  public static Intent createIntent(Context context, String videoId, String videoTitle, String articleShortId, String articleHeadline,
                                    int orderInParent, String topicName) {
    return new Intent(context, YoutubeActivity.class)
        .putExtra("youtube_video_id", videoId)
        .putExtra("video_title", videoTitle)
        .putExtra("article_short_id", articleShortId)
        .putExtra("article_headline", articleHeadline)
        .putExtra("order_in_parent", orderInParent)
        .putExtra("topic_name", topicName);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_youtube);
    ButterKnife.bind(this);
    playerController = new YoutubePlayerController(this);
    playerController.initPlayer(youTubePlayerView, getResources().getString(R.string.youtube_dev_key));
  }

  @Override
  public void onBackPressed() {
    finish();
  }


  @Override
  protected void onDestroy() {
    super.onDestroy();
    playerController.release();
  }
}
