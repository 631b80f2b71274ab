/*
 * Receives deep-link intents and, when the URI is an article link for the app's configured scheme,
 * starts the article screen for the URI's last path segment; in every case the activity finishes
 * right away without showing any UI of its own.
 */
package com.solrodor.news.ui.activity.urban_airship;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.newcastle.chronicle.R;

public class UAirshipDeepLinkActivity extends AppCompatActivity {
  private UAirshipLinkHandler linkHandler;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    linkHandler = new UAirshipLinkHandler();
    linkHandler.setActivity(this);

    if (!linkHandler.isArticleLink(getIntent(), getString(R.string.urban_airship_uri_schema))) {
      finishActivity();
    } else {
      linkHandler.openArticle(getIntent().getData().getLastPathSegment());
      finishActivity();
    }
  }

  private void finishActivity() {
    finish();
  }

  @Override
  protected void onDestroy() {
    // Drops the handler's activity reference; onCreate always creates and attaches the handler
    // first, so linkHandler is set here.
    linkHandler.detachActivity();
    super.onDestroy();
  }
}
