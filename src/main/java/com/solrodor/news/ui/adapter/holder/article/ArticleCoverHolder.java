/*
 * Binds an article row with a gallery cover and reports taps anywhere on the row, together with
 * the gallery binder, to an optional listener. The binder is created once per holder and reused on
 * every bind, so recycling the row only rebinds it with new article and content.
 */
package com.solrodor.news.ui.adapter.holder.article;

import android.view.View;

import com.solrodor.library.data.data.ArticleUi;
import com.solrodor.library.data.data.Content;
import com.solrodor.news.ui.view.ArticleContentBinder;
import com.solrodor.news.ui.view.ArticleContentCoverView;
import com.solrodor.news.ui.view.ArticleCoverView;
import com.solrodor.news.ui.view.GalleryCover;

public class ArticleCoverHolder extends ContentHolder<ArticleContentCoverView> {
    protected final ArticleContentBinder coverView;

    public ArticleCoverHolder(View v, final OnCoverClickListener listener) {
        super(v);
        coverView = new GalleryCover(v.getContext());
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener leaves taps ignored.
                if (listener != null) {
                    listener.onCoverClicked(v, coverView);
                }
            }
        });
    }

    @Override
    public void bind(ArticleUi articleUi, Content content) {
        // The item view must be an ArticleCoverView for the binder to fill it.
        coverView.bind((ArticleCoverView) itemView, articleUi, content);
    }
}
