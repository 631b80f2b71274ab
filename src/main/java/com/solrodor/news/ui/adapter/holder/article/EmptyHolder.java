/*
 * Holder whose bind does nothing, so its item view stays as inflated whatever article or content
 * is passed.
 */
package com.solrodor.news.ui.adapter.holder.article;

import android.support.annotation.NonNull;
import android.view.View;

import com.solrodor.library.data.data.ArticleUi;
import com.solrodor.library.data.data.Content;

public class EmptyHolder extends ContentHolder {

	public EmptyHolder(View itemView) {
		super(itemView);
	}

	@Override
	public void bind(ArticleUi article, @NonNull Content content) {
		//no op
	}

}
