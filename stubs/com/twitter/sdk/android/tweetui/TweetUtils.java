// Stand-in for Twitter Kit (TweetUtils): Twitter cannot be reached here, so look-ups answer through the failure callback.
package com.twitter.sdk.android.tweetui;

import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.Tweet;

public final class TweetUtils {

    private TweetUtils() {
    }

    /** Loads the tweet with the given id; the failure is reported on the main thread, after the call returns. */
    public static void loadTweet(final long tweetId, final Callback<Tweet> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.failure(new TwitterException("Tweet " + tweetId + " not loaded: no Twitter service is available"));
            }
        });
    }
}
