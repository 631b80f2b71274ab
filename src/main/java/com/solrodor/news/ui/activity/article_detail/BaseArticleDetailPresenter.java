/*
 * Shared presenter logic for article detail screens, generic over the view it drives. onCreate
 * asks the subclass to read its arguments first, because the ad unit id and taco key it supplies
 * are read later in the same call. It then builds the banner ad, content loader, custom tabs
 * helper, footer and Taboola manager, and looks up the cached taco. The content loader reports
 * back through the ArticleContentListener methods here, which open articles in a new activity or
 * links in a custom tab. onResume and onPause register and release the loader and the custom tabs
 * service.
 */
package com.solrodor.news.ui.activity.article_detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.view.MenuItem;
import android.view.ViewGroup;

import com.solrodor.library.FeatureFlags;
import com.solrodor.library.ObjectGraph;
import com.solrodor.library.data.cache.dbcache.TacoArticlesDataStore;
import com.solrodor.library.data.cache.dbcache.TacoObjectDataStore;
import com.solrodor.library.data.cache.dbcache.dbhelper.ArticleTypeHelper;
import com.solrodor.library.data.data.ArticleUi;
import com.solrodor.library.data.data.Taco;
import com.solrodor.library.utils.ConnectivityUtils;
import com.solrodor.news.analytics.AnalyticsTracker;
import com.solrodor.news.ui.activity.TextSizeSelectionActivity;
import com.solrodor.news.ui.fragment.article_detail.ArticleFooterPresenter;
import com.solrodor.news.ui.view.DisabledTaboolaManager;
import com.solrodor.news.ui.view.TaboolaManager;
import com.solrodor.news.utils.ArticleShareHelper;
import com.solrodor.news.utils.ToolbarUtils;
import com.newcastle.chronicle.R;

import java.util.concurrent.ExecutorService;

public abstract class BaseArticleDetailPresenter<T extends ArticleDetailView> implements ArticleContentLoader.ArticleContentListener {

    public static final String TAG = BaseArticleDetailPresenter.class.getSimpleName();

    protected ArticleFooterPresenter footerPresenter;
    protected BannerAdController adController;
    protected T view;

    protected ArticleContentLoader contentLoader;
    protected org.a.a.a.CustomTabActivityHelper customTabsHelper;
    protected ObjectGraph objectGraph;

    protected Taco taco;
    protected TaboolaManager taboolaManager;
    private static Bitmap arrowBackBitmap;


    public BaseArticleDetailPresenter(T view) {
        this.view = view;
        objectGraph = new ObjectGraph();
    }

    public void onCreate(Bundle arguments) {
        readArguments(arguments);
        setupBannerAd();
        initContentLoader();
        initCustomTabs();
        footerPresenter = new ArticleFooterPresenter(view.getActivityContext());
        initTaboolaManager();
        // Offline, the loading indicator is hidden at once rather than left for a load callback.
        if (!ConnectivityUtils.isConnected(view.getActivityContext())) {
            view.hideLoadingIndicator();
        }
        loadTaco();
    }

    private void setupBannerAd() {
        Context context = view.getActivityContext();
        ViewGroup container = view.getAdContainer();
        String adUnitId = getAdUnitId();
        adController = new BannerAdController(container,adUnitId);
        adController.loadAds(context);
    }


    /**
     * Tracks the view, sets web content visibility from the article's isWebContentNecessary flag,
     * and tells the Taboola manager the article is open.
     */
    protected void showArticle(ArticleUi articleUi) {
        trackArticleView(articleUi);
        view.setWebContentVisible(!articleUi.isWebContentNecessary());
        updateHeader(articleUi);
    }

    private void trackArticleView(final ArticleUi articleUi) {
        // The read mark is queued before the Adobe tracking call, which reports the short id,
        // headline, authors, date and share URL.
        markArticleRead(articleUi);
        objectGraph.get(AnalyticsTracker.class).getAdobeTracker()
                .trackArticleView(articleUi.getArticleShortId(),
                        articleUi.getSocialHeadline(),
                        articleUi.getFormattedAuthorNames(),
                        articleUi.getPublishedDate(),
                        articleUi.getShareUrl());
    }

    private void markArticleRead(final ArticleUi article) {
        // The database update and cache invalidation run on the shared executor from the object
        // graph, using their own ObjectGraph. getTacoKey is read when the task runs, not when it
        // is queued.
        Runnable updateTask = new Runnable() {
            @Override
            public void run() {
                ObjectGraph objectGraph = new ObjectGraph();
                objectGraph.get(ArticleTypeHelper.class).updateArticleIsReadAndIsNew(article.getArticleId(), true, false);
                objectGraph.get(TacoArticlesDataStore.class).invalidate(getTacoKey());
            }
        };
        objectGraph.get(ExecutorService.class).execute(updateTask);
    }

    protected void initTaboolaManager() {
        // A disabled flag yields DisabledTaboolaManager, so after onCreate callers such as
        // updateHeader always have a non-null manager.
        taboolaManager = objectGraph.get(FeatureFlags.class).isTaboolaEnabled() ? new TaboolaManager() : new DisabledTaboolaManager();
    }

    public abstract void readArguments(Bundle arguments);

    public abstract String getAdUnitId();

    public abstract ArticleUi getArticleUi();

    public abstract String getTacoKey();

    public ArticleFooterPresenter getFooterPresenter() {
        return footerPresenter;
    }

    /**
     * Requires onCreate to have run, since both adController and footerPresenter are created there.
     */
    public void onDestroy() {
        adController.destroy();
        footerPresenter.clear();
    }

    /**
     * The loader is on the bus while this screen is shown, so the loads its links start can finish.
     */
    public void onPause() {
        contentLoader.unregister();
        customTabsHelper.unbindCustomTabsService((Activity) view.getActivityContext());
    }

    public void onResume() {
        contentLoader.register();
        customTabsHelper.bindCustomTabsService((Activity) view.getActivityContext());
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        Context context = view.getActivityContext();
        if (item.getItemId() == R.id.share_article) {
            ArticleUi articleUi = getArticleUi();
            if (articleUi != null) {
                ArticleShareHelper.shareArticle(context, articleUi);
            }
        } else if (item.getItemId() == R.id.text_size) {
            view.startActivity(new Intent(context, TextSizeSelectionActivity.class));
        }
        // Returning false even after handling share or text size leaves the item unconsumed, so
        // other menu handlers still see it. Sharing is skipped while the subclass has no
        // ArticleUi.
        return false;
    }

    public void initContentLoader() {
        // The loader gets the application context and this presenter as its listener, so its
        // callbacks land in the overrides below.
        contentLoader = new ArticleContentLoader(view.getAppContext(), this);
    }

    private void initCustomTabs() {
        customTabsHelper = new org.a.a.a.CustomTabActivityHelper();
    }

    public void requestArticleContent(String articleId, String articleUrl) {
        contentLoader.onArticleLinkSelected(articleId, articleUrl);
    }

    public void requestArticleWithFlag(String url, boolean isArticle) {
        // The flag is passed on as the loader's useCustomTabs argument.
        contentLoader.onExternalLinkSelected(url, isArticle);
    }

    @Override
    public void openArticle(ArticleUi articleUi) {
        Intent intent = SingleArticleActivity.createIntent(view.getAppContext(), articleUi);
        view.startActivity(intent);
    }

    @Override
    public void openExternalUrl(String url) {
        Activity activity = (Activity) view.getActivityContext();
        // ExternalLinkOpener is passed as the fallback for the custom tab, and the link is tracked
        // after the open call either way.
        org.a.a.a.CustomTabActivityHelper.openCustomTab(activity, createCustomTab(activity, customTabsHelper.getSession()), Uri.parse(url), new ExternalLinkOpener());

        trackExternalLink(url);
    }

    private void trackExternalLink(String externalUrl) {
        objectGraph.get(AnalyticsTracker.class).getAdobeTracker().trackExternalLink(externalUrl);
    }

    private android.support.customtabs.CustomTabsIntent createCustomTab(Context context, android.support.customtabs.CustomTabsSession session) {
        android.support.customtabs.CustomTabsIntent.Builder intentBuilder = new android.support.customtabs.CustomTabsIntent.Builder(session);
        // The tab's toolbar uses the app's primary colour and shows the page title, and the tinted
        // back arrow serves as its close button.
        intentBuilder
                .setToolbarColor(ResourcesCompat.getColor(context.getResources(), R.color.primary_color, context.getTheme()))
                .setShowTitle(true);

        intentBuilder.setCloseButtonIcon(loadArrowBackBitmap(context));
        android.support.customtabs.CustomTabsIntent customTab = intentBuilder.build();
        org.a.a.a.b_2.addKeepAliveExtra(context, customTab.intent);
        return customTab;
    }

    private Bitmap loadArrowBackBitmap(Context context) {
        // Decoded and tinted once and kept in a static field, so every later tab in the process
        // reuses the same bitmap, even if the theme differs.
        if (arrowBackBitmap == null) {
            Resources resources = context.getResources();
            int toolbarColor = ResourcesCompat.getColor(resources, R.color.toolbar_media_color, context.getTheme());

            arrowBackBitmap = ToolbarUtils.tintBitmap(
                    BitmapFactory.decodeResource(resources, R.drawable.arrow_back), toolbarColor);
        }
        return arrowBackBitmap;
    }

    @Override
    public void onContentLoadStarted() {
        // Loading callbacks map straight onto the view's loading indicator.
        view.setLoadingVisible(true);
    }

    @Override
    public void onContentLoadFinished() {
        view.setLoadingVisible(false);
    }

    @Override
    public void onContentLoadFailed() {
        // A failed load switches to the view's error view and leaves loading visibility to
        // onContentLoadFinished.
        view.showErrorView();
    }

    @Override
    public void onNetworkUnavailable() {
        // Offline only hides the indicator; no error view is shown for this case.
        view.hideLoadingIndicator();
    }

    public void updateHeader(ArticleUi articleUi) {
        taboolaManager.onArticleOpened(articleUi);
    }

    public void loadTaco() {
        String tacoKey = getTacoKey();
        // getIfPresent leaves taco null when nothing is cached for the key, so getTaco can return
        // null.
        taco = objectGraph.get(TacoObjectDataStore.class).getIfPresent(tacoKey);
    }

    public Taco getTaco() {
        return taco;
    }

    public TaboolaManager getTaboolaManager() {
        return taboolaManager;
    }
}
