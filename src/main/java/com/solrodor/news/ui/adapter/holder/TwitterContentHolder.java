/*
 * Shows a tweet row by parsing the content's tweet id as a long and passing it to the native tweet
 * view that serves as the item view.
 */
package com.solrodor.news.ui.adapter.holder;

import android.view.View;

import com.solrodor.library.data.data.ArticleUi;
import com.solrodor.library.data.data.Content;
import com.solrodor.news.ui.adapter.holder.article.ContentHolder;
import com.solrodor.news.ui.view.TwitterContentTypeNativeView;

public class TwitterContentHolder extends ContentHolder {
    public TwitterContentHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(ArticleUi articleUi, Content content) {
        ((TwitterContentTypeNativeView) itemView).loadTweet(Long.parseLong(content.getTweetId()));
    }
}
