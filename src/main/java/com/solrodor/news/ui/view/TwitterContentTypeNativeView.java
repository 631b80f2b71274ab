/*
 * Loads a tweet by id and shows it in this view. When loading fails, it shows a text-only
 * placeholder tweet with tweet actions disabled.
 */
package com.solrodor.news.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.solrodor.library.utils.ConnectivityUtils;
import com.newcastle.chronicle.R;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.core.models.TweetBuilder;
import com.twitter.sdk.android.tweetui.TweetUtils;
import com.twitter.sdk.android.tweetui.ac;

public class TwitterContentTypeNativeView extends ac {

    private static final String TAG = TwitterContentTypeNativeView.class.getSimpleName();

    private long tweetId;

    public TwitterContentTypeNativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadTweet(long tweetId) {
        // The id is kept in a field so the failure callback can log it; a later call overwrites
        // it.
        this.tweetId = tweetId;

        TweetUtils.loadTweet(tweetId, new Callback<Tweet>() {

            @Override
            public void success(Result<Tweet> result) {
                // Actions are turned back on here because an earlier failure may have turned them
                // off.
                setTweetActionsEnabled(true);
                setTweet(result.data);
            }

            @Override
            public void failure(TwitterException exception) {
                timber.log.Timber.w("impossible to load tweet: " + TwitterContentTypeNativeView.this.tweetId);
                setTweetActionsEnabled(false);
                setTweet(getErrorTweet());
            }
        });
    }

    // Placeholder tweet whose text explains why the real one could not be shown
    private Tweet getErrorTweet() {
        String message;
        // The message depends on connectivity at the moment the failure arrives: when connected it
        // says the tweet is unavailable, otherwise that there is no network.
        if (ConnectivityUtils.isConnected(getContext())) {
            message = getResources().getString(R.string.error_tweet_not_available);
        } else {
            message = getResources().getString(R.string.error_tweet_no_network);
        }

        return new TweetBuilder()
                .setText(message)
                .build();
    }
}
