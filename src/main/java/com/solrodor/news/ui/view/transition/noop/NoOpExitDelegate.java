/*
 * Launching-side delegate for platforms without shared elements; it ignores the positions and the
 * views.
 */
package com.solrodor.news.ui.view.transition.noop;

import android.content.Intent;
import android.view.View;

import com.solrodor.news.ui.view.transition.ExitTransitionDelegate;

public class NoOpExitDelegate implements ExitTransitionDelegate {

  private ExitHost host;

  public NoOpExitDelegate(ExitHost host) {
    this.host = host;
  }

  @Override public void setUp() {

  }

  @Override public void reset() {

  }

  @Override public void onResult(int requestCode, Intent data) {

  }

  @Override public void startWithSharedElements(Intent intent, int currentPosition,
      View... sharedElements) {
    // Plain launch with no options bundle, and no started guard, so every call starts an Activity.
    host.getHostActivity().startActivity(intent);
  }
}
