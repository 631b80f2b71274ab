/*
 * Fills the fragment's two @BindView fields. The constructor looks each view up by id and type,
 * and findRequiredViewAsType raises an error when a view is missing. unbind() nulls both fields
 * and the target, so a second unbind() throws IllegalStateException.
 */
package com.solrodor.news.ui.fragment.article_detail;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.newcastle.chronicle.R;

public class ArticleDetailFragmentBinding<T extends ArticleDetailFragment> implements Unbinder {
    protected T target;

    public ArticleDetailFragmentBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.contentRecycleView = finder.findRequiredViewAsType(source, R.id.article_content_recycle_view, "field 'contentRecycleView'", RecyclerView.class);
        target.rootView = finder.findRequiredViewAsType(source, R.id.article_detail_fragment_root, "field 'rootView'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.contentRecycleView = null;
        target.rootView = null;

        this.target = null;
    }
}
