/*
 * Presenter for a screen that shows one article. The article comes from the arguments, either
 * ready as a parcelled ArticleUi or as an id that loadArticleById resolves with a second
 * ArticleContentLoader, whose callback fills in articleUi and adds the detail fragment. onCreate
 * runs the base setup, which reads the arguments and so may start that lookup. It then sends users
 * who still need onboarding to the splash screen, waits while a lookup is in progress, and
 * otherwise shows the article at once. onPause stops a running lookup and onResume starts it again
 * for the same id.
 */
package com.solrodor.news.ui.activity.article_detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.solrodor.library.data.data.ArticleUi;
import com.solrodor.library.utils.AppPreferences;
import com.solrodor.news.analytics.AnalyticsTracker;
import com.solrodor.news.ui.activity.splash.SplashActivity;
import com.solrodor.news.ui.fragment.article_detail.ArticleDetailFragment;
import com.newcastle.chronicle.R;

public class SingleArticlePresenter extends BaseArticleDetailPresenter<SingleArticleView> {


    public static final String TAG = SingleArticlePresenter.class.getSimpleName();
    private String tacoAdId;
    private boolean openedFromPush;
    private ArticleUi articleUi;
    private ArticleContentLoader deepLinkLoader;
    private String deepLinkId;
    private boolean deepLinkStopped;

    public SingleArticlePresenter(SingleArticleView singleArticleView) {
        super(singleArticleView);

    }

    @Override
    public void readArguments(Bundle arguments) {
        tacoAdId = arguments.getString("taco_ad_id");
        //may contain articleUrl or Id
        if (arguments.containsKey("article_ui")) {
            articleUi = arguments.getParcelable("article_ui");
        } else if (arguments.containsKey("article_id")) {
            loadArticleById(arguments.getString("article_id"));
        }
        if (arguments.containsKey("is_opened_from_push")) {
            openedFromPush = arguments.getBoolean("is_opened_from_push");
        }
    }

    @Override
    public void onCreate(Bundle arguments) {
        super.onCreate(arguments);
        // The check comes after super.onCreate, so ads, loaders and the taco lookup are already
        // set up when a user is redirected.
        if(!isBoardingComplete()) {
            timber.log.Timber.d("Oops, somehow users skipped boarding!");
            return;
        }
        if (isDeepLinkLoading()) {
            timber.log.Timber.d("DeepLinkingController is working, lets give it some time.");
            return;
        }
        // Reached only when the arguments had no article_id, because an article_id makes
        // isDeepLinkLoading true above.
        if (articleUi == null) throw new IllegalStateException("ArticleUi can't be null at this point");

        showArticleFragment(articleUi);
    }

    private void showArticleFragment(ArticleUi articleUi) {
        ArticleDetailFragment articleDetailFragment = ArticleDetailFragment.newInstance(articleUi);
        String tag = ArticleDetailFragment.TAG;
        view.getSupportFragmentManager().beginTransaction()
                .add(R.id.internal_article_detail_fragment, articleDetailFragment, tag)
                .commit();

        view.onContentReady();
        super.showArticle(articleUi);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Any pending id lookup is stopped before the base class unregisters its own loader, and
     * starts again on resume.
     */
    @Override
    public void onPause() {
        deepLinkStopped = cancelLoading();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (deepLinkStopped) {
            deepLinkStopped = false;
            loadArticleById(deepLinkId);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    protected void loadArticleById(String articleId) {
        Context context = view.getActivityContext();
        ArticleLoadCallback callback = new ArticleLoadCallback(this, articleId);
        deepLinkId = articleId;
        deepLinkLoader = new ArticleContentLoader(context, callback);
        // The id is passed in the URL position with an empty id, so the loader stores it as its
        // URL and matches bus events against it. Registering right after starting is in time,
        // because the lookup's result is delivered on the main thread only after this method
        // returns.
        deepLinkLoader.onArticleLinkSelected("", articleId);
        deepLinkLoader.register();
    }

    private boolean isDeepLinkLoading() {
        // The loader field is set only in loadArticleById and never cleared in this class, so this
        // reports that a lookup was started at some point.
        return deepLinkLoader != null;
    }

    @Override
    public String getAdUnitId() {
        return tacoAdId;
    }

    @Override
    public ArticleUi getArticleUi() {
        return articleUi;
    }

    @Override
    public String getTacoKey() {
        // Falls back to an empty key while articleUi is null. That is the case when the base
        // onCreate loads the taco for an id-based open.
        return  articleUi == null ? "" : articleUi.getTacoKey();
    }


    /**
     * @return true if a lookup still under way was stopped
     */
    private boolean cancelLoading() {
        if (isDeepLinkLoading()) {
            // A loader already off the bus, for example after onContentLoadFinished called
            // cancelLoading, makes unregister throw. A finished lookup therefore returns false and
            // is not restarted on resume.
            try {
                deepLinkLoader.unregister();
                return true;
            } catch (IllegalArgumentException ignore) {
                // thrown when the loader is not registered with the bus
            }
        }
        return false;
    }


    boolean isOpenedFromPush() {
        return openedFromPush;
    }

    /**
     * Holds the presenter strongly and routes the id lookup's results into it. articleUrl holds
     * the looked-up id and is used only for failure tracking.
     */
    private static class ArticleLoadCallback implements ArticleContentLoader.ArticleContentListener {
        private String articleUrl;
        private SingleArticlePresenter presenter;

        public ArticleLoadCallback(SingleArticlePresenter presenter, String articleUrl) {
            this.articleUrl = articleUrl;
            this.presenter = presenter;
        }

        @Override
        public void openArticle(ArticleUi articleUi) {
            presenter.articleUi = articleUi;
            presenter.showArticleFragment(articleUi);
        }

        @Override
        public void openExternalUrl(String url) {
            //unsupported
        }

        @Override
        public void onContentLoadStarted() {
            presenter.view.showLoadingView();
        }

        @Override
        public void onContentLoadFinished() {
            // Finishing a load also takes the lookup loader off the bus, so later events for the
            // same id are ignored.
            presenter.view.onContentReady();
            presenter.cancelLoading();
        }

        @Override
        public void onContentLoadFailed() {
            presenter.view.showErrorState();
            presenter.objectGraph.get(AnalyticsTracker.class).getAdobeTracker().trackArticleLoadFailed(articleUrl);
        }

        @Override
        public void onNetworkUnavailable() {
            presenter.view.showErrorState();
        }
    }

    private boolean isBoardingComplete() {
        Context context = view.getAppContext();
        AppPreferences appPreferences = new AppPreferences(context);
        if (appPreferences.isOnBoardingNeeded()) {
            redirectToSplash();
            return false;
        }
        return true;
    }

    private void redirectToSplash() {
        Context context = view.getActivityContext();
        view.finish();
        Intent redirectIntent = new Intent(context, SplashActivity.class);
        redirectIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        view.startActivity(redirectIntent);
    }
}
