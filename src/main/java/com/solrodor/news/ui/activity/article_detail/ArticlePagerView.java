/*
 * Extends the article detail view with the paging controls a presenter needs to move between
 * articles in a ViewPager.
 */
package com.solrodor.news.ui.activity.article_detail;

import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.PageTransformer;

public interface ArticlePagerView extends ArticleDetailView {

    void setCurrentPage(int position);

    void addPageChangeListener(ViewPager.OnPageChangeListener listener);

    void setPageTransformer(PageTransformer animation);

    void showPager();

    int getCurrentPosition();
}
