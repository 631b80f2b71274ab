/*
 * Opens the system share chooser for an article and records a share event. shareArticle passes the
 * article's share URL and share text to startShare. startShare builds a plain-text ACTION_SEND
 * intent with the title as subject and a body made of the title, a blank line, the URL and a
 * string-resource suffix. It then starts the chooser and sends the analytics event.
 */
package com.solrodor.news.utils;

import android.content.Context;
import android.content.Intent;

import com.solrodor.library.ObjectGraph;
import com.solrodor.library.data.data.ArticleUi;
import com.solrodor.news.analytics.AnalyticsTracker;
import com.newcastle.chronicle.R;

public class ArticleShareHelper
{
    public static void shareArticle(Context context, ArticleUi article)
    {
        startShare(context, article.getShareUrl(), article.getShareText());
    }

    private static void startShare(Context context, String url, String shareTitle)
    {

        Intent intent = createShareIntent();
        intent.putExtra(Intent.EXTRA_SUBJECT, shareTitle);
        intent.putExtra(Intent.EXTRA_TEXT, buildShareText(context, shareTitle, url));

        context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_article_title)));
        // startActivity returns as soon as the chooser is shown, so this event counts chooser
        // openings, including ones the user cancels.
        trackShare();
    }

    private static void trackShare()
    {
        new ObjectGraph().get(AnalyticsTracker.class).shareEvent().send();
    }

    private static Intent createShareIntent()
    {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        return intent;
    }

    private static String buildShareText(Context context, String shareTitle, String articleUrl)
    {
        StringBuilder shareTextBuilder = new StringBuilder();
        // The share_id_type string is appended directly after the URL, with no separator.
        shareTextBuilder.append(shareTitle)
                        .append("\n")
                        .append("\n")
                        .append(articleUrl)
                        .append(context.getString(R.string.share_id_type));
        return shareTextBuilder.toString();
    }
}
