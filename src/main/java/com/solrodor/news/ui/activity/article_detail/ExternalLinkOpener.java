/*
 * Fallback for links a custom tab cannot open: it starts ExternalLinkActivity for the URI's string
 * form, building the intent with the application context and starting it from the given activity.
 */
package com.solrodor.news.ui.activity.article_detail;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.solrodor.news.ui.activity.ExternalLinkActivity;

public class ExternalLinkOpener implements org.a.a.a.CustomTabActivityHelper.CustomTabFallback {

    @Override
    public void openUri(Activity activity, Uri uri) {
        Intent externalLinkIntent = ExternalLinkActivity.createIntent(uri.toString(), activity.getApplicationContext());
        activity.startActivity(externalLinkIntent);
    }

}
