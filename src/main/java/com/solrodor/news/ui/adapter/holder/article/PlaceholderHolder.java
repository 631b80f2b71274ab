/*
 * Holder whose bind does nothing, so its item view stays as inflated for every article and
 * content. Its TAG constant is not read here.
 */
package com.solrodor.news.ui.adapter.holder.article;

import android.support.annotation.NonNull;
import android.view.View;

import com.solrodor.library.data.data.ArticleUi;
import com.solrodor.library.data.data.Content;

public class PlaceholderHolder extends ContentHolder {

	@SuppressWarnings("unused")
	protected final static String TAG = PlaceholderHolder.class.getSimpleName();

	public PlaceholderHolder(View itemView) {
		super(itemView);
	}

	@Override
	public void bind(ArticleUi article, @NonNull Content content) {
		//no op
	}

}
