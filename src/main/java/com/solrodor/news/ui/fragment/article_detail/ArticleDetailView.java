/*
 * Calls the presenter makes on its screen, implemented by ArticleDetailFragment. Through it the
 * presenter reaches the host activity and layout manager, adds or removes scroll listeners, styles
 * the list, shows a blurred background, and clears, fills or refreshes the content. hasContent
 * decides whether a job-done event triggers a reload.
 */
package com.solrodor.news.ui.fragment.article_detail;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.solrodor.library.data.data.Content;

import java.util.List;

interface ArticleDetailView {
    Activity getHostActivity();
    LinearLayoutManager getContentLayoutManager();

    void addScrollListener(RecyclerView.OnScrollListener scrollListener);
    void removeScrollListener(RecyclerView.OnScrollListener scrollListener);
    void applyArticleStyle(String articleId);
    void showBlurredBackground(String imageUrl);

    void resetContent();
    void showContent(List<Content> contents);
    void refreshAdapter();
    void exitArticle();
    Content getLeadContent();

    /**
     * Checks whether the given adapter position holds a recommendation item; -1 from the layout
     * manager may be passed.
     */
    boolean isTaboolaPosition(int position);
    boolean hasContent();
}
