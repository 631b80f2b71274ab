/*
 * Sends the tapped comment-count link to the host activity's showMessage. The activity found from
 * the view must implement the activity-level ArticleDetailView.
 */
package com.solrodor.news.ui.fragment.article_detail;

import android.view.View;

import com.solrodor.news.ui.activity.article_detail.ArticleDetailView;
import com.solrodor.news.ui.adapter.holder.article.ContentHolder;
import com.solrodor.news.utils.ToolbarUtils;

public class ArticleLinkClickListener implements ContentHolder.OnCommentsClickListener {
    @Override
    public void onCommentsClicked(View view, String url) {
        ((ArticleDetailView) ToolbarUtils.findActivity(view)).showMessage(url);
    }
}
