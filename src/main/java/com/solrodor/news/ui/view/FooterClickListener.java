/*
 * Click listener that opens its article through ArticleFooterView, passing the clicked view;
 * instances come only from create, because the constructor is private.
 */
package com.solrodor.news.ui.view;

import android.view.View;

import com.solrodor.library.data.data.ArticleUi;

final class FooterClickListener implements View.OnClickListener {
    private final ArticleUi article;

    private FooterClickListener(ArticleUi article) {
        this.article = article;
    }

    public static View.OnClickListener create(ArticleUi article) {
        return new FooterClickListener(article);
    }

    @Override
    public void onClick(View v) {
        ArticleFooterView.openArticle(article, v);
    }
}
