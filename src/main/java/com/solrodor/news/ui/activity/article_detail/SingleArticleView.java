package com.solrodor.news.ui.activity.article_detail;

/**
 * Adds loading, ready and error states for a single article.
 */
public interface SingleArticleView extends ArticleDetailView { //TODO may replace contentLoader with it

    void showLoadingView();

    void onContentReady();

    void showErrorState();
}
