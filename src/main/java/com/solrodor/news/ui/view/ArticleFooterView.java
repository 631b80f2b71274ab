package com.solrodor.news.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.newcastle.chronicle.R;
import com.solrodor.library.data.data.ArticleUi;
import com.solrodor.news.ui.activity.article_detail.SingleArticleActivity;
import com.solrodor.news.ui.adapter.holder.teaser.SmallTeaserViewHolder;

import java.util.List;

/**
 * The row at the end of an article listing the next articles of the topic as small teasers; a
 * tap opens that article.
 */
public class ArticleFooterView extends LinearLayout {

    MirrorTextView leadText;
    LinearLayout smallTeaserContainer;

    public ArticleFooterView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_article_footer, this);
        ButterKnife.bind(this);
    }

    /**
     * Null entries (the list is padded to the footer's size) leave no teaser.
     */
    public void showArticles(List<ArticleUi> articles) {
        // Clearing first keeps teasers from an earlier call from piling up when the footer is
        // reused.
        smallTeaserContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (ArticleUi article : articles) {
            if (article != null) {
                // Passing the container with attachToRoot false gives the teaser its layout
                // params; it is added only after it is bound.
                View teaser = inflater.inflate(R.layout.teaser_small, smallTeaserContainer, false);
                new SmallTeaserViewHolder(teaser).bind(article);
                teaser.setOnClickListener(FooterClickListener.create(article));
                smallTeaserContainer.addView(teaser);
            }
        }
        // The lead text shows even when every entry was null and no teaser was added.
        leadText.setVisibility(VISIBLE);
    }

    public void showEmpty() {
        smallTeaserContainer.removeAllViews();
        leadText.setVisibility(GONE);
    }

    /**
     * The article screen starts from the tapped view's own context.
     */
    static void openArticle(ArticleUi article, View view) {
        Context context = view.getContext();
        context.startActivity(SingleArticleActivity.createIntent(context, article));
    }
}
