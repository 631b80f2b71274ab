/*
 * Binds and unbinds the player view on a YoutubeActivity: the constructor looks up the required
 * view by id and stores it in the target's field, and unbind clears both that field and the target
 * reference.
 */
package com.solrodor.news.ui.activity.youtube;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.google.android.youtube.player.YouTubePlayerView;
import com.newcastle.chronicle.R;

public class YoutubeActivityBinding<T extends YoutubeActivity> implements Unbinder {
  protected T target;

  public YoutubeActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.youTubePlayerView = finder.findRequiredViewAsType(source, R.id.youtube_player_view, "field 'youTubePlayerView'",
        YouTubePlayerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.youTubePlayerView = null;

    this.target = null;
  }
}
