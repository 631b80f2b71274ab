/*
 * Binds the article footer by handing the article id and this holder's view to the footer
 * presenter supplied by the hosting context. That context must implement ArticleDetailView, the
 * item view must be an ArticleFooterView, and the bound content is ignored.
 */
package com.solrodor.news.ui.adapter.holder.article;

import android.support.annotation.NonNull;
import android.view.View;

import com.solrodor.library.data.data.ArticleUi;
import com.solrodor.library.data.data.Content;
import com.solrodor.news.ui.activity.article_detail.ArticleDetailView;
import com.solrodor.news.ui.fragment.article_detail.ArticleFooterPresenter;
import com.solrodor.news.ui.view.ArticleFooterView;

public class ArticleFooterHolder extends ContentHolder<ArticleFooterView> {

	public ArticleFooterHolder(View itemView) {
		super(itemView);
	}

	@Override
	public void bind(ArticleUi article, @NonNull Content content) {
		ArticleDetailView contentView = (ArticleDetailView) itemView.getContext();
		showFooter(article.getArticleId(), contentView.getFooterPresenter());
	}

	private void showFooter(@NonNull String articleId, @NonNull ArticleFooterPresenter presenter) {
		presenter.bindFooter(articleId, (ArticleFooterView)itemView);
	}

}
