// Stand-in for Twitter Kit (the tweet view, under the ProGuard-style name its caller uses): shows the tweet's text.
package com.twitter.sdk.android.tweetui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.twitter.sdk.android.core.models.Tweet;

public class ac extends FrameLayout {
    private final TextView textView;
    private boolean tweetActionsEnabled;

    public ac(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        addView(textView);
    }

    public void setTweet(Tweet tweet) {
        textView.setText(tweet == null ? null : tweet.text);
    }

    public void setTweetActionsEnabled(boolean tweetActionsEnabled) {
        // Only kept here; the real view shows or hides its tweet actions.
        this.tweetActionsEnabled = tweetActionsEnabled;
    }
}
