/*
 * A TaboolaManager whose open and notify hooks do nothing and which refuses to supply
 * recommendations.
 */
package com.solrodor.news.ui.view;

import com.solrodor.library.data.data.ArticleUi;
import com.solrodor.library.data.data.TaboolaResponse;

import java.util.List;

public class DisabledTaboolaManager extends com.solrodor.news.ui.view.TaboolaManager {
    @Override
    public void onArticleOpened(ArticleUi article) {

    }

    @Override
    public void notifyTaboola(ArticleUi article) {

    }

    @Override
    public List<TaboolaResponse.Recommendation> getRecommendations() {
        // The base class returns null when it has no manager, but this throws
        // IllegalStateException on every call.
        throw new IllegalStateException("I'm sorry, taboola is disabled.");
    }
}
