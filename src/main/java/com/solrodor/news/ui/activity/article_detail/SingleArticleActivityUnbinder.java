/*
 * Binds the single-article activity's views by id into its fields on construction, and clears them
 * again on unbind. Each lookup is required, so a missing view or one of the wrong type fails at
 * construction with a message naming the field. unbind may run once; a second call throws because
 * target has been cleared.
 */
package com.solrodor.news.ui.activity.article_detail;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.newcastle.chronicle.R;

public class SingleArticleActivityUnbinder<T extends SingleArticleActivity> implements Unbinder {
    protected T target;

    public SingleArticleActivityUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        target.coordinatorLayout = finder.findRequiredViewAsType(source, R.id.activity_article_detail_root, "field 'coordinatorLayout'", CoordinatorLayout.class);
        target.loadingProgressBar = finder.findRequiredViewAsType(source, R.id.article_detail_external_loading_ProgressBar, "field 'loadingProgressBar'", ProgressBar.class);
        target.toolbar = finder.findRequiredViewAsType(source, R.id.activity_article_detail_Toolbar, "field 'toolbar'", Toolbar.class);
        target.advertViewGroup = finder.findRequiredViewAsType(source, R.id.activity_article_detail_DFPViewGroup, "field 'advertViewGroup'", ViewGroup.class);
        // commentsContentView is bound as a plain View, with no type check.
        target.commentsContentView = finder.findRequiredView(source, R.id.comments_content_view, "field 'commentsContentView'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.coordinatorLayout = null;
        target.loadingProgressBar = null;
        target.toolbar = null;
        target.advertViewGroup = null;
        target.commentsContentView = null;

        this.target = null;
    }
}
