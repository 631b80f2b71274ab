/*
 * View contract that the article detail presenters drive: it adds loading, error and visibility
 * switches to the web view client's link callbacks, plus access to fragments, contexts, the ad
 * container, footer, Taboola and the current taco.
 */
package com.solrodor.news.ui.activity.article_detail;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import com.solrodor.library.data.data.Taco;
import com.solrodor.news.ui.fragment.article_detail.ArticleFooterPresenter;
import com.solrodor.news.ui.view.TaboolaManager;
import com.solrodor.news.utils.ArticleWebViewClient;

public interface ArticleDetailView extends ArticleWebViewClient.UrlActionListener { //think about what is view and what's presenter (like a purpose for every single method)

    void showMessage(String message);

    void setWebContentVisible(boolean visible);

    void setLoadingVisible(boolean visible);

    void finish();

    FragmentManager getSupportFragmentManager();

    /**
     * BaseArticleDetailPresenter casts this to Activity for custom tabs, so implementations must
     * return an Activity here.
     */
    Context getActivityContext();

    Context getAppContext();

    void hideLoadingIndicator();

    ArticleFooterPresenter getFooterPresenter();

    TaboolaManager getTaboolaManager();

    void showErrorView();

    Taco getTaco();

    ViewGroup getAdContainer();

    void startActivity(Intent intent);
}
