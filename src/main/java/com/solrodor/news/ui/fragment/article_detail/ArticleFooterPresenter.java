/*
 * Picks which other articles appear in an article's footer. setArticles supplies the list.
 * bindFooter finds the current article by id and takes the next footerCount articles after it,
 * wrapping to the start. It then shows them, or shows the empty state when every picked entry is
 * null or nothing was picked.
 */
package com.solrodor.news.ui.fragment.article_detail;

import android.content.Context;

import com.solrodor.library.data.data.ArticleUi;
import com.solrodor.library.utils.GeneralUtils;
import com.solrodor.news.ui.view.ArticleFooterView;
import com.newcastle.chronicle.R;

import app.logging.Logger;

import java.util.ArrayList;
import java.util.List;

public class ArticleFooterPresenter {
    private static final String TAG = ArticleFooterPresenter.class.getSimpleName();

    private int footerCount;
    private List<ArticleUi> articles;

    public ArticleFooterPresenter(Context context) {
        // The count comes from an integer resource, so it is fixed for each device configuration.
        footerCount = context.getResources().getInteger(R.integer.article_footer_count);
    }

    public void bindFooter(String articleId, ArticleFooterView articleFooterView) {

        int articleIndex = indexOfArticle(articles, articleId);
        // An unknown id gives index -1, so the selection starts at position 0.
        List<ArticleUi> footerArticles = selectNeighbours(articleIndex, articles, footerCount);

        if (hasAvailableArticles(footerArticles)) {
            articleFooterView.showArticles(footerArticles);
        } else {
            Logger.warn("Next articles not available");
            articleFooterView.showEmpty();
        }
    }

    private boolean hasAvailableArticles(List<ArticleUi> articles) {
        boolean result = false;
        if (!GeneralUtils.isEmpty(articles)) {
            // selectNeighbours pads a non-empty result to footerCount entries, so indexes up to
            // footerCount-1 exist here. The result is true as soon as one entry is non-null.
            for (int i = 0; i < footerCount; i++) {
                if (articles.get(i) != null) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Picks the articles following the given index, wrapping around the list,
     * and pads the result with nulls up to the requested count.
     */
    private static List<ArticleUi> selectNeighbours(int articleIndex, List<ArticleUi> articles, int count) {
        List<ArticleUi> footerArticles = new ArrayList<>(count);
        if (!GeneralUtils.isEmpty(articles)) {

            // Example: with five articles, index 3 and count 3, the picked positions are 4, 0 and
            // 1. With three articles, index 1 and count 4, positions 2 and 0 are taken. The loop
            // then stops on returning to 1, and two nulls pad the result.
            for(int i = articleIndex, j = 0; j < count; j++) {
                i += 1;
                if (i >= articles.size()) {
                    i = 0;
                }
                if (i == articleIndex) {
                    break;
                }
                footerArticles.add(articles.get(i));
            }

            if (footerArticles.size() < count) {
                for (int i = footerArticles.size(); i != count; i++) {
                    footerArticles.add(null);
                }
            }
        }
        return footerArticles;
    }

    public static int indexOfArticle(List<ArticleUi> articles, String articleId) {
        int articleIndex = -1;
        if (!GeneralUtils.isEmpty(articles)) {
            final int count = articles.size();
            for (int i = 0; i < count; i++) {
                ArticleUi article = articles.get(i);
                // Returns the first match; null entries are skipped, and -1 means the id was not
                // found.
                if (article != null && article.getArticleId().equals(articleId)) {
                    return i;
                }
            }
        }
        return articleIndex;
    }

    public void setArticles(List<ArticleUi> articlesList) {
        this.articles = articlesList;
    }

    public void clear() {
        articles = null;
    }
}
