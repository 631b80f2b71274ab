/*
 * Shows one article from intent extras that carry either the whole ArticleUi or an id or URL,
 * always with a default ad unit id. The activity is a thin view: SingleArticlePresenter receives
 * the extras in onCreate and handles loading, links, menu items and lifecycle. The activity turns
 * the presenter's calls into spinner, snackbar and visibility changes. The view fields are bound
 * by ButterKnife in onCreate and the presenter is created right after, so both are null before
 * that.
 */
package com.solrodor.news.ui.activity.article_detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.solrodor.library.data.data.ArticleUi;
import com.solrodor.library.data.data.Taco;
import com.solrodor.news.ui.activity.BaseActivity;
import com.solrodor.news.ui.activity.main_mirror.MainMirrorActivity;
import com.solrodor.news.ui.fragment.article_detail.ArticleFooterPresenter;
import com.solrodor.news.ui.view.TaboolaManager;
import com.solrodor.news.utils.SnackbarHelper;
import com.solrodor.news.utils.ToolbarUtils;
import com.newcastle.chronicle.R;

/**
 * One article, passed in whole or looked up by id or URL (deep links, push, in-article links).
 */
public class SingleArticleActivity extends BaseActivity implements SingleArticleView {

    /**
     * These five are filled by ButterKnife.bind in onCreate and are null until then.
     */
    CoordinatorLayout coordinatorLayout;
    ProgressBar loadingProgressBar;
    Toolbar toolbar;
    ViewGroup advertViewGroup;
    View commentsContentView;

    private SingleArticlePresenter presenter;

    /**
     * Puts the id or URL under "article_id", while the ArticleUi overload uses "article_ui", so an
     * intent from either factory carries one of the two.
     */
    public static Intent createIntent(Context context, String articleIdOrUrl) {
        Intent intent = new Intent(context, SingleArticleActivity.class);
        intent.putExtra("taco_ad_id", getDefaultAdUnitId(context));
        intent.putExtra("article_id", articleIdOrUrl);
        return intent;
    }

    public static Intent createIntent(Context context, ArticleUi articleUi) {
        Intent intent = new Intent(context, SingleArticleActivity.class);
        intent.putExtra("taco_ad_id", getDefaultAdUnitId(context));
        intent.putExtra("article_ui", articleUi);
        return intent;
    }

    /**
     * For the push link, which names the article by its short id.
     */
    public static Intent createIntentForShortId(Activity activity, String shortId) {
        // Takes the id path unchanged and adds only the "is_opened_from_push" flag.
        Intent intent = createIntent(activity, shortId);
        intent.putExtra("is_opened_from_push", true);
        return intent;
    }

    public static String getDefaultAdUnitId(Context context) {
        return context.getString(R.string.default_ad_unit_id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_article);
        // Has to follow setContentView, because the bound views come from that layout, and has to
        // come before the toolbar is used below.
        ButterKnife.bind(this);

        ToolbarUtils.setupBackToolbar(toolbar, this, "");
        setSupportActionBar(toolbar);
        // The toolbar arrow goes through onBackPressed, so the push case there applies to the
        // arrow as well.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        presenter = new SingleArticlePresenter(this);
        // getExtras returns null when the intent has no extras, and that null is passed on as is.
        presenter.onCreate(getIntent().getExtras());
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    protected void onPause() {
        // The presenter pauses before the activity and is destroyed before it, the reverse of the
        // order in onResume.
        presenter.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    /**
     * An article opened from a push has no screen under it: back leads to the main screen.
     */
    @Override
    public void onBackPressed() {
        // isTaskRoot is true only when no other activity lies below this one in the task, so an
        // article opened from inside the app goes back in the normal way.
        if (presenter.isOpenedFromPush() && isTaskRoot()) {
            // The main screen is started first, and then super finishes this activity.
            startActivity(new Intent(this, MainMirrorActivity.class));
        }
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_article_detail, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The presenter gets the first chance at a menu item, and a false result falls back to the
        // default handling.
        return presenter.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    public void onArticleLinkSelected(String articleUrl, String articleId) {
        // The argument order differs here: the presenter takes the id first, then the URL.
        presenter.requestArticleContent(articleId, articleUrl);
    }

    @Override
    public void onExternalLinkSelected(String url, boolean showBackArrow) {
        presenter.requestArticleWithFlag(url, showBackArrow);
    }

    @Override
    public void showMessage(String message) {
        SnackbarHelper.showInfo(coordinatorLayout, message);
    }

    /**
     * The comments row belongs to native content, so it shows only when no web page is needed.
     */
    @Override
    public void setWebContentVisible(boolean visible) {
        // Maps the flag straight onto the comments row: true shows it, and false removes it from
        // the layout.
        commentsContentView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setLoadingVisible(boolean visible) {
        loadingProgressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public Context getActivityContext() {
        return this;
    }

    @Override
    public Context getAppContext() {
        return getApplicationContext();
    }

    @Override
    public void hideLoadingIndicator() {
        // hideLoadingIndicator, onContentReady and showErrorState all end by hiding the spinner.
        setLoadingVisible(false);
    }

    @Override
    public ArticleFooterPresenter getFooterPresenter() {
        // This method, getTaboolaManager and getTaco all ask the presenter, so they must not be
        // called before onCreate sets it.
        return presenter.getFooterPresenter();
    }

    @Override
    public TaboolaManager getTaboolaManager() {
        return presenter.getTaboolaManager();
    }

    @Override
    public void showErrorView() {
        showErrorState();
    }

    @Override
    public Taco getTaco() {
        return presenter.getTaco();
    }

    @Override
    public ViewGroup getAdContainer() {
        return advertViewGroup;
    }

    @Override
    public void showLoadingView() {
        setLoadingVisible(true);
    }

    @Override
    public void onContentReady() {
        setLoadingVisible(false);
    }

    @Override
    public void showErrorState() {
        setLoadingVisible(false);
        // The message is a fixed string resource, so no detail of the failure reaches the user.
        SnackbarHelper.showError(coordinatorLayout, getString(R.string.article_loading_error));
    }
}
