/*
 * Wraps a TaboolaRecommendationManager taken from a new ObjectGraph. Opening an article resets the
 * notified flag and requests recommendations for its share URL. notifyTaboola reports visibility
 * at most once per opened article, and getRecommendations passes the manager's list through. If
 * the lookup yields null, the hooks do nothing and getRecommendations returns null.
 */
package com.solrodor.news.ui.view;

import com.solrodor.library.ObjectGraph;
import com.solrodor.library.data.data.ArticleUi;
import com.solrodor.library.data.data.TaboolaResponse;
import com.solrodor.library.manager.TaboolaRecommendationManager;
import app.logging.Logger;

import java.util.List;

public class TaboolaManager {

    private static final String TAG = TaboolaManager.class.getSimpleName();

    private TaboolaRecommendationManager taboolaManager;
    /**
     * The first notifyTaboola after onArticleOpened sets this flag, and the next onArticleOpened
     * clears it.
     */
    boolean notified = false;

    public TaboolaManager() {
        taboolaManager = new ObjectGraph().get(TaboolaRecommendationManager.class);
    }

    public void onArticleOpened(ArticleUi article) {
        notified = false;
        if (taboolaManager != null) {
            taboolaManager.requestRecommendations(article.getShareUrl());
        }
    }

    public void notifyTaboola(ArticleUi article) {
        if (!notified) {
            if (taboolaManager != null) {
                // The flag is set only when a manager exists, so with none, every call stays in
                // this branch and nothing is recorded.
                notified = true;
                taboolaManager.notifyRecommendationsVisible(taboolaManager.getResponseId());
            }
        } else {
            Logger.debug("Already notified taboola. skipping this one");
        }
    }

    public List<TaboolaResponse.Recommendation> getRecommendations() {
        if (taboolaManager != null) {
            return taboolaManager.getRecommendations();
        }
        return null;
    }
}
