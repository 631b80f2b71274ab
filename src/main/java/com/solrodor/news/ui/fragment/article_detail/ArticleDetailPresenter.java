/*
 * Loads an article's content list and keeps the fragment in step with it. bindArticle must come
 * before start(), which builds the ObjectGraph, styles the list, adds the scroll listener,
 * optionally shows the blurred background, loads the content and registers on the event bus.
 * Content comes from the content data store. When the store holds one item or none, the presenter
 * asks the job manager for the content and schedules a retry, and either a matching job-done event
 * or the retry reloads. stop() undoes the bus registration, both subscriptions, the scroll
 * listener and any queued network requests for the article.
 */
package com.solrodor.news.ui.fragment.article_detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.solrodor.library.ObjectGraph;
import com.solrodor.library.data.cache.dbcache.ArticleContentDataStore;
import com.solrodor.library.data.data.ArticleUi;
import com.solrodor.library.data.data.Content;
import com.solrodor.library.data.data.Taco;
import com.solrodor.library.data.data.TacoArticleKey;
import com.solrodor.library.data.jobs.ContentJobManager;
import com.solrodor.library.event.ContentJobProcessDoneEvent;
import com.solrodor.library.event.MirrorBus;
import com.solrodor.library.event.TextSizeChangedEvent;
import com.solrodor.library.utils.RxSchedulers;
import com.newcastle.chronicle.R;
import com.squareup.otto.Subscribe;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.logging.Logger;
import rx.Single;
import rx.SingleSubscriber;
import rx.Subscription;
import rx.functions.Action1;

class ArticleDetailPresenter {
    private RecyclerView.OnScrollListener scrollListener;
    private ArticleDetailView view;

    /**
     * Provided by the view
     */
    private ArticleUi article;
    private String tacoKey;

    /**
     * Internal
     */
    private Subscription retrySubscription;
    private Subscription contentSubscription;
    private ObjectGraph objectGraph;

    ArticleDetailPresenter(ArticleDetailView view) {
        this.view = view;
    }

    void bindArticle(ArticleUi article, String tacoKey) {
        this.article = article;
        this.tacoKey = tacoKey;
    }

    void start(Bundle args) {
        // Built before anything that reads objectGraph: loadContent, requestContentJob and
        // cancelRequests all depend on it.
        objectGraph = new ObjectGraph();

        this.view.applyArticleStyle(article.getArticleId());
        this.registerScrollListener();

        if (this.shouldShowBlurredBackground()) {
            this.view.showBlurredBackground(article.getSmallImageUrl());
        }

        this.loadContent();
        // Registered last and unregistered first in stop(), so bus events reach this presenter
        // only between the two calls.
        MirrorBus.INSTANCE.getBus().register(this);
    }

    private void registerScrollListener() {
        scrollListener = new ArticleScrollListener(view, article);
        view.addScrollListener(scrollListener);
    }

    private void unregisterScrollListener() {
        view.removeScrollListener(scrollListener);
        scrollListener = null;
    }

    /**
     * Read from a boolean resource, so the choice can differ per device configuration.
     */
    protected boolean shouldShowBlurredBackground() {
        return view.getHostActivity().getResources().getBoolean(R.bool.displayArticleDetailBlurredBackground);
    }

    void stop() {
        // Unregistering first keeps bus events from starting a reload while the rest is torn down.
        MirrorBus.INSTANCE.getBus().unregister(this);
        RxSchedulers.unsubscribeQuietly(retrySubscription);
        retrySubscription = null;

        RxSchedulers.unsubscribeQuietly(contentSubscription);
        contentSubscription = null;

        unregisterScrollListener();
        // Cancels the Volley requests tagged with this article's id.
        cancelRequests();
    }

    private void loadContent() {
        // Articles that need web content get an empty list. All others read the stored content for
        // the article and taco key, passed through the graph's Single transformer.
        if (article.isWebContentNecessary()) {
            view.resetContent();
        } else {
            TacoArticleKey articleKey = article.getTacoArticleId(tacoKey);
            contentSubscription = objectGraph.get(ArticleContentDataStore.class)
                    .getObjectObservable(articleKey)
                    .compose(createSingleTransformer())
                    .subscribe(createContentObserver());
        }
    }

    private SingleSubscriber<List<Content>> createContentObserver() {
        return new SingleSubscriber<List<Content>>() {
            @Override
            public void onSuccess(List<Content> contents) {
                // A list of 0 or 1 items counts as not yet loaded. For example, a stored list with
                // only one item still triggers a content job, while a list of two items is shown.
                if (!hasMultipleContent(contents)) {
                    Logger.debug("Empty content in db, request job ASAP: %s", article.getArticleId());
                    requestContentJob();
                } else {
                    view.showContent(contents);
                }
            }

            @Override
            public void onError(Throwable e) {
                Logger.error(e,"Error getting article content: %s", article.getArticleId());
                // A read error leaves the list cleared and schedules no retry.
                view.resetContent();
            }
        };
    }

    private void requestContentJob() {
        objectGraph.get(ContentJobManager.class).requestContentJobAsap(article, tacoKey);
        // Ten seconds later the retry action re-enters onContentProcessed. If the reload again
        // finds at most one item, another job and retry follow, so this repeats every 10 s until
        // content shows or stop() unsubscribes.
        retrySubscription = RxSchedulers.subscribeAfterDelay(createRetryAction(), 10L, TimeUnit.SECONDS);
    }

    Action1<Object> createRetryAction() {
        return new Action1<Object>() {
            @Override
            public void call(Object ignored) {
                Logger.debug("#retryLoadContent: %s", article.getArticleId());
                // Builds a job-done event for this article so the same reload path runs even when
                // no bus event arrives.
                onContentProcessed(new ContentJobProcessDoneEvent(article.getArticleId(), true));
            }
        };
    }

    private static boolean hasMultipleContent(List contents) {
        return contents.size() > 1;
    }

    @Subscribe
    public void onContentProcessed(ContentJobProcessDoneEvent event) {
        Logger.debug("#onContentProcessed: %s [view.isContentLoaded=%s]", event.getArticleId(), view.hasContent());

        // Events are ignored once content is shown or when they concern another article; ids are
        // compared ignoring case. The pending retry is cancelled first, because this reload
        // schedules a new one if needed.
        if (!view.hasContent() && event.getArticleId().equalsIgnoreCase(article.getArticleId())) {
            RxSchedulers.unsubscribeQuietly(retrySubscription);

            if (event.isParsingError()) {
                // After a parsing error, the article is flagged online-only before the reload.
                article.setOnlineContentOnly(true);
            }
            this.loadContent();
        }
    }

    @Subscribe
    public void onTextSizeChangeEvent(TextSizeChangedEvent event) {
        // Rebinds all rows so they pick up the new text size.
        view.refreshAdapter();
    }

    void showNoConnection() {
        view.exitArticle();
    }

    ArticleUi getArticle() {
        return article;
    }

    Content getLeadContent() {
        return view.getLeadContent();
    }

    protected String getTacoName() {
        Taco taco = ((com.solrodor.news.ui.activity.article_detail.ArticleDetailView) view.getHostActivity()).getTaco();
        // The host activity must implement the activity-level ArticleDetailView. When there is no
        // taco, the launched screens get an empty name.
        return taco != null ? taco.getName() : "";
    }

    protected void startIntent(Intent intent) {
        view.getHostActivity().startActivity(intent);
    }

    private <T> Single.Transformer<T, T> createSingleTransformer() {
        // Unchecked lookup of the Single.Transformer registered in the graph; the content load
        // subscribes through it.
        return objectGraph.get(Single.Transformer.class);
    }

    private void cancelRequests() {
        objectGraph.get(RequestQueue.class).cancelAll(article.getArticleId());
    }

    private static class ArticleScrollListener extends RecyclerView.OnScrollListener {
        private ArticleDetailView view;
        private ArticleUi article;

        ArticleScrollListener(ArticleDetailView view, ArticleUi article) {
            this.view = view;
            this.article = article;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Runs on every scroll-state change, whatever newState is. A position is -1 when no
            // item is fully visible.
            LinearLayoutManager layoutManager = view.getContentLayoutManager();
            int completelyVisibleTop= layoutManager.findFirstCompletelyVisibleItemPosition();
            int completelyVisibleBottom= layoutManager.findLastCompletelyVisibleItemPosition();

            final boolean scrolledTopTaboolaItems = view.isTaboolaPosition(completelyVisibleTop);
            final boolean scrolledBottomTaboolaItems= view.isTaboolaPosition(completelyVisibleBottom);

            // If either the first or the last fully visible row is a recommendation row, the host
            // activity's manager is told about this article. This can happen on several state
            // changes during a single scroll.
            if (scrolledTopTaboolaItems || scrolledBottomTaboolaItems) {
                ((com.solrodor.news.ui.activity.article_detail.ArticleDetailView)view.getHostActivity()).getTaboolaManager().notifyTaboola(article);
            }
        }
    }
}
