/*
 * Base for the article content rows: each subclass fills its item view in bind and may override
 * onResume and onPause, which do nothing here, to follow the host's lifecycle. It also declares
 * the callbacks for cover taps and comment taps.
 */
package com.solrodor.news.ui.adapter.holder.article;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solrodor.library.data.data.ArticleUi;
import com.solrodor.library.data.data.Content;
import com.solrodor.news.ui.view.ArticleContentBinder;

public abstract class ContentHolder<T> extends RecyclerView.ViewHolder {
    protected static final String TAG = ContentHolder.class.getSimpleName();

    public interface OnCoverClickListener {
        void onCoverClicked(View v, ArticleContentBinder binder);
    }

    public interface OnCommentsClickListener {
        void onCommentsClicked(View v, String articleId);
    }

    public ContentHolder(View itemView) {
        super(itemView);
    }

    /**
     * RecyclerView reuses holders, so bind runs again on each reuse and must overwrite whatever
     * the previous item set.
     */
    public abstract void bind(ArticleUi articleUi, Content content);

    public void onResume() {
        //do nothing
    }

    public void onPause() {
        //do nothing
    }
}
