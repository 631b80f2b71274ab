/*
 * Pages through a list of articles, creating an ArticleDetailFragment for each requested position
 * from the article there and the source name fixed at construction. setArticles replaces the list
 * and notifies, and indexOfArticle finds a page by article id.
 */
package com.solrodor.news.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.solrodor.library.data.data.ArticleUi;
import com.solrodor.news.ui.fragment.article_detail.ArticleDetailFragment;
import com.solrodor.news.ui.view.transition.PrimaryFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for article detail discrete ViewPager
 */
public class ArticleDetailPagerAdapter extends PrimaryFragmentPagerAdapter {

    /**
     * 40 is only the starting capacity; the list grows past it.
     */
    private ArrayList<ArticleUi> articles = new ArrayList<>(40);
    private String sourceName;

    public ArticleDetailPagerAdapter(FragmentManager fm, String sourceName) {
        super(fm);
        this.sourceName = sourceName;
    }

    @Override
    public Fragment getItem(int position) {
        return ArticleDetailFragment.newInstance(getArticle(position), sourceName);
    }

    @Override
    public int getCount() {
        return articles.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Reports every existing page as unchanged, so after notifyDataSetChanged the pager keeps
        // its current fragments in place and only takes up the new count.
        return POSITION_UNCHANGED;
    }

    public void setArticles(List<ArticleUi> articles) {
        // Copies the given elements into the adapter's own list, so later changes to the caller's
        // list are not seen.
        this.articles.clear();
        this.articles.addAll(articles);
        notifyDataSetChanged();
    }

    /**
     * Linear scan that returns the first index whose article id equals articleId, or -1 if none
     * does; articleId must not be null because equals is called on it.
     */
    public int indexOfArticle(String articleId) {
        int position = -1;
        for (int i = 0, size = articles.size(); i < size; i++) {
            if (articleId.equals(articles.get(i).getArticleId())) {
                position = i;
                break;
            }
        }
        return position;
    }

    public ArticleUi getArticle(int position) {
        return articles.get(position);
    }
}
