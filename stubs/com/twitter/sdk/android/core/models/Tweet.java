// Stand-in for Twitter Kit (Tweet): a tweet, reduced to its text.
package com.twitter.sdk.android.core.models;

public class Tweet {
    public final String text;

    public Tweet(String text) {
        this.text = text;
    }
}
