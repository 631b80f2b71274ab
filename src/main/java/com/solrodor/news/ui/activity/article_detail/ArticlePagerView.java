package com.solrodor.news.ui.activity.article_detail;

import android.support.v4.view.ViewPager;
import android.support.v4.view.aa;

/**
 * An article detail view that pages through articles and reports its current page.
 */
public interface ArticlePagerView extends ArticleDetailView {

    void setCurrentPage(int position);

    void addPageChangeListener(ViewPager.f_2 listener);

    void setPageTransformer(aa animation);

    void showPager();

    int getCurrentPosition();
}
