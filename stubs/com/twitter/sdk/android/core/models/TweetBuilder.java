// Stand-in for Twitter Kit (TweetBuilder): builds a tweet from its text.
package com.twitter.sdk.android.core.models;

public class TweetBuilder {
    private String text;

    public TweetBuilder setText(String text) {
        this.text = text;
        return this;
    }

    public Tweet build() {
        return new Tweet(text);
    }
}
