/*
 * Holds an activity reference used both to check incoming deep-link intents and to launch the
 * single-article screen; setActivity must run before openArticle, and detachActivity clears the
 * reference once the activity is destroyed.
 */
package com.solrodor.news.ui.activity.urban_airship;

import android.app.Activity;
import android.content.Intent;

import com.solrodor.news.ui.activity.article_detail.SingleArticleActivity;

public class UAirshipLinkHandler {
  private Activity activity;

  public void setActivity(Activity activity) {
    this.activity = activity;
  }

  public boolean hasData(Intent intent) {
    return intent != null && intent.getData() != null;
  }

  public void detachActivity() {
    activity = null;
  }

  /**
   * hasData runs first, so getData is not null in the later checks; the host must be article in
   * any letter case, and a missing host makes the result false.
   */
  public boolean isArticleLink(Intent intent, String expectedSchema) {
    return hasData(intent) && "article".equalsIgnoreCase(intent.getData().getHost())
        && intent.getData().getScheme().equalsIgnoreCase(expectedSchema);
  }

  void openArticle(String shortId) {
    Intent intent = SingleArticleActivity.createIntentForShortId(activity, shortId);
    activity.startActivity(intent);
  }
}
