/*
 * Hosts a ViewPager of a taco's articles, started through newIntent with a start position, an ad
 * id, a taco key and a taco name. The activity is the view of ArticlePagerPresenter: it builds the
 * views and the pager adapter, hands the intent extras to the presenter, and forwards lifecycle,
 * menu and link events to it. The presenter in turn calls back for pager, loading, message and
 * ad-container work. A SharedElementDelegate drives the shared-element transition and keeps its
 * state across recreation and configuration changes.
 */
package com.solrodor.news.ui.activity.article_detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.solrodor.library.data.data.Taco;
import com.solrodor.news.ui.activity.BaseActivity;
import com.solrodor.news.ui.adapter.ArticleDetailPagerAdapter;
import com.solrodor.news.ui.fragment.article_detail.ArticleFooterPresenter;
import com.solrodor.news.ui.view.TaboolaManager;
import com.solrodor.news.ui.view.transition.SharedElementDelegate;
import com.solrodor.news.ui.view.transition.SharedImageHost;
import com.solrodor.news.ui.view.transition.TransitionDelegates;
import com.solrodor.news.utils.SnackbarHelper;
import com.solrodor.news.utils.ToolbarUtils;
import com.newcastle.chronicle.R;

/**
 * A swipe pager of a taco's articles, opened at the teaser the user tapped.
 */
public class ArticleDetailActivity extends BaseActivity implements ArticlePagerView, SharedElementDelegate.ActivityHost {

    /**
     * coordinatorLayout anchors every snackbar this screen shows; toolbar is used in onCreate
     * right after ButterKnife.bind.
     */
    CoordinatorLayout coordinatorLayout;
    Toolbar toolbar;
    AppBarLayout appBarLayout;

    /**
     * These views are looked up with findViewById in onCreate, not bound through annotations.
     */
    private ViewPager pager;
    private ViewGroup advertViewGroup;
    private View loadingProgressBar;

    private ArticleDetailPagerAdapter pagerAdapter;
    private ArticlePagerPresenter presenter;
    private SharedElementDelegate sharedElementDelegate;

    /**
     * taco_key and taco_name are read here in onCreate. The whole extras bundle, including
     * position and taco_ad_id, goes to the presenter.
     */
    public static Intent newIntent(Activity activity, int position, String adId, String tacoId, String tacoName) {
        Intent intent = new Intent(activity, ArticleDetailActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("taco_ad_id", adId);
        intent.putExtra("taco_key", tacoId);
        intent.putExtra("taco_name", tacoName);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_detail);
        ButterKnife.bind(this);
        pager = (ViewPager) findViewById(R.id.activity_article_detail_ViewPager);
        advertViewGroup = (ViewGroup) findViewById(R.id.activity_article_detail_DFPViewGroup);
        loadingProgressBar = findViewById(R.id.article_detail_external_loading_ProgressBar);

        ToolbarUtils.setupBackToolbar(toolbar, this, getIntent().getStringExtra("taco_name"));
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The adapter gets the taco key now but receives its articles only when the presenter
        // calls showPager.
        pagerAdapter = new ArticleDetailPagerAdapter(getSupportFragmentManager(), getIntent().getStringExtra("taco_key"));
        sharedElementDelegate = TransitionDelegates.createElementDelegate(this);
        // setUp gets the saved state, which is null on a fresh start; it pairs with saveState in
        // onSaveInstanceState.
        sharedElementDelegate.setUp(savedInstanceState);

        // Created after the pager, adapter and delegate exist, since callbacks such as showPager
        // and setCurrentPage use them.
        presenter = new ArticlePagerPresenter(this);
        presenter.onCreate(getIntent().getExtras());
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    protected void onPause() {
        // The presenter is paused and destroyed before the super calls, the reverse of onResume,
        // where it resumes after super.
        presenter.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void finishAfterTransition() {
        // prepareReturn runs before the framework starts the return transition.
        sharedElementDelegate.prepareReturn();
        super.finishAfterTransition();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        sharedElementDelegate.saveState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        sharedElementDelegate.onConfigChanged(newConfig);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_article_detail, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The presenter handles menu items first; items it does not consume fall through to the
        // default handling.
        return presenter.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    public void showPager() {
        // The articles are set on the adapter before it is attached, so the pager's first layout
        // sees the full list.
        pagerAdapter.setArticles(presenter.getArticles());
        pager.setAdapter(pagerAdapter);
    }

    @Override
    public void setCurrentPage(int position) {
        // false jumps to the page without a smooth scroll, for example to the opening position.
        pager.setCurrentItem(position, false);
    }

    @Override
    public void addPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pager.addOnPageChangeListener(listener);
    }

    @Override
    public void setPageTransformer(ViewPager.PageTransformer animation) {
        // false keeps the normal page drawing order while the transformer animates swipes.
        pager.setPageTransformer(false, animation);
    }

    @Override
    public int getCurrentPosition() {
        return pager.getCurrentItem();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public SharedImageHost.FragmentHost getImageHost() {
        // The adapter's primary fragment is the page currently shown. The cast throws
        // ClassCastException if that fragment does not implement SharedImageHost.FragmentHost.
        return (SharedImageHost.FragmentHost) pagerAdapter.getPrimaryFragment();
    }

    @Override
    public void onArticleLinkSelected(String articleUrl, String articleId) {
        // Links inside an article are not followed here; the presenter gets the id and URL and
        // decides how to load them.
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
     * This screen has no view that depends on web content.
     */
    @Override
    public void setWebContentVisible(boolean visible) {
    }

    @Override
    public void setLoadingVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden progress bar takes no layout space.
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
        // Same as setLoadingVisible(false).
        setLoadingVisible(false);
    }

    @Override
    public ArticleFooterPresenter getFooterPresenter() {
        return presenter.getFooterPresenter();
    }

    @Override
    public TaboolaManager getTaboolaManager() {
        return presenter.getTaboolaManager();
    }

    @Override
    public void showErrorView() {
        // Stops the loading indicator before the error snackbar; the pager keeps whatever it
        // already shows.
        setLoadingVisible(false);
        SnackbarHelper.showError(coordinatorLayout, getString(R.string.article_loading_error));
    }

    @Override
    public Taco getTaco() {
        return presenter.getTaco();
    }

    @Override
    public ViewGroup getAdContainer() {
        // Returns the advert view group looked up in onCreate.
        return advertViewGroup;
    }
}
