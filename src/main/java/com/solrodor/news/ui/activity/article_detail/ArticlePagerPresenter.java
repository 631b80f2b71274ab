/*
 * Loads a taco's articles on a background task keyed by tacoKey, then fills the pager and footer
 * and shows the article at the start position. After that, each page the user swipes to shows its
 * own article through the page listener. The arguments give the start position, the ad unit id and
 * the taco key, and tacoKey must already be read when onCreate starts the task. Until a load
 * succeeds, articles is empty and getArticleUi returns null.
 */
package com.solrodor.news.ui.activity.article_detail;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.solrodor.library.data.data.ArticleUi;
import com.solrodor.library.utils.GeneralUtils;
import com.solrodor.news.tasks.TacoAndArticlesTask;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Pages through a taco's articles, starting at the one opened from the teaser list.
 */
public class ArticlePagerPresenter extends BaseArticleDetailPresenter<ArticlePagerView> {

    private int startPosition;
    private String tacoAdId;
    private String tacoKey;
    /**
     * Starts empty so that getArticleUi can test it before loading; a successful load replaces it
     * with the loaded list.
     */
    private List<ArticleUi> articles = new ArrayList<>();

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // Indexes whatever list articles holds at the time, so a swipe always reads the loaded
            // list.
            showArticle(articles.get(position));
        }
    };

    public ArticlePagerPresenter(ArticlePagerView view) {
        super(view);
    }

    @Override
    public void readArguments(Bundle arguments) {
        startPosition = arguments.getInt("position");
        tacoAdId = arguments.getString("taco_ad_id");
        tacoKey = arguments.getString("taco_key");
    }

    @Override
    public void onCreate(Bundle arguments) {
        super.onCreate(arguments);
        new ArticlesLoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, tacoKey);
    }

    void onArticlesLoaded(List<ArticleUi> loadedArticles) {
        // Example: three loaded articles with startPosition 3 fail the bound check, so the error
        // view shows and articles stays empty.
        if (GeneralUtils.isEmpty(loadedArticles) || startPosition >= loadedArticles.size()) {
            view.showErrorView();
            return;
        }
        articles = loadedArticles;
        footerPresenter.setArticles(articles);
        view.showPager();
        view.setCurrentPage(startPosition);
        // Added after the first page is set, so that page is shown once, here.
        view.addPageChangeListener(pageChangeListener);
        showArticle(articles.get(startPosition));
        view.hideLoadingIndicator();
    }

    public List<ArticleUi> getArticles() {
        return articles;
    }

    @Override
    public String getAdUnitId() {
        return tacoAdId;
    }

    @Override
    public ArticleUi getArticleUi() {
        // Takes the position from the view, so it follows the page on screen rather than
        // startPosition.
        return articles.isEmpty() ? null : articles.get(view.getCurrentPosition());
    }

    @Override
    public String getTacoKey() {
        return tacoKey;
    }

    private static class ArticlesLoadTask extends TacoAndArticlesTask {
        /**
         * A weak reference lets the presenter be collected while the load runs; once it is
         * cleared, the result is dropped.
         */
        private final WeakReference<ArticlePagerPresenter> presenterRef;

        ArticlesLoadTask(ArticlePagerPresenter presenter) {
            super(presenter.objectGraph);
            presenterRef = new WeakReference<>(presenter);
        }

        @Override
        protected void onPostExecute(Result result) {
            ArticlePagerPresenter presenter = presenterRef.get();
            if (presenter != null) {
                presenter.onArticlesLoaded(result.articles);
            }
        }
    }
}
