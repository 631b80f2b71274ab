/*
 * Binds an article row with an image cover that is created once per holder and reused on every
 * bind; this holder sets no click handler.
 */
package com.solrodor.news.ui.adapter.holder.article;

import android.view.View;

import com.solrodor.library.data.data.ArticleUi;
import com.solrodor.library.data.data.Content;
import com.solrodor.news.ui.view.ArticleContentBinder;
import com.solrodor.news.ui.view.ArticleContentCoverView;
import com.solrodor.news.ui.view.ArticleCoverView;
import com.solrodor.news.ui.view.ArticleImageCover;

public class ArticleSimpleCoverHolder extends ContentHolder<ArticleContentCoverView> {
    private final ArticleContentBinder coverView;

    public ArticleSimpleCoverHolder(View v) {
        super(v);
        this.coverView = new ArticleImageCover(v.getContext());
    }

    @Override
    public void bind(ArticleUi articleUi, Content content) {
        // The item view must be an ArticleCoverView for this cast to succeed.
        coverView.bind((ArticleCoverView) itemView, articleUi, content);
    }
}
