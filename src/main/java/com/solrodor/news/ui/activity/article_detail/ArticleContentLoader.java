/*
 * Turns a selected article link into an article for the screen that owns the listener.
 * startLoading first looks the article up in the local database on a pooled background thread. A
 * hit goes straight to openArticle; a miss stores the id and URL and asks TacoRefreshManager to
 * refresh that URL. The outcome of that refresh comes back as Otto bus events, which reach this
 * object only between register and unregister and are matched against the stored URL. A failed
 * refresh of a network URL falls back to loadArticleUrl, which opens non-article links externally.
 */
package com.solrodor.news.ui.activity.article_detail;

import android.content.Context;
import android.os.AsyncTask;
import android.webkit.URLUtil;

import com.solrodor.library.ObjectGraph;
import com.solrodor.library.data.cache.dbcache.dbhelper.ArticleTypeHelper;
import com.solrodor.library.data.data.ArticleUi;
import com.solrodor.library.data.network.request.ArticleContentRequest;
import com.solrodor.library.event.ArticleRequestContentEvent;
import com.solrodor.library.event.ArticleRequestErrorEvent;
import com.solrodor.library.event.MirrorBus;
import com.solrodor.library.manager.TacoRefreshManager;
import com.solrodor.library.utils.ConnectivityUtils;
import com.solrodor.news.utils.ArticleWebViewClient;
import com.newcastle.chronicle.R;
import com.squareup.otto.Subscribe;

import java.lang.ref.WeakReference;

public class ArticleContentLoader implements ArticleWebViewClient.UrlActionListener {

    static final String TAG = ArticleContentLoader.class.getSimpleName();

    /**
     * Empty strings mean no refresh is pending. The bus handlers compare incoming events only with
     * articleUrl, which ArticleLoadTask sets after a local miss and resetArticleIds clears once an
     * event has been handled.
     */
    private String articleUrl = "";
    private String articleId = "";

    /**
     * Holds only the most recently started lookup, so unregister can cancel just that one; an
     * earlier task still running can no longer be reached from here.
     */
    private AsyncTask<Void, Void, ArticleUi> loadTask;

    private Context context;
    private ArticleContentListener listener;

    public ArticleContentLoader(Context context, ArticleContentListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void register() {
        MirrorBus.INSTANCE.getBus().register(this);
    }

    public void unregister() {
        MirrorBus.INSTANCE.getBus().unregister(this);
        if(loadTask != null) {
            loadTask.cancel(true);
        }
    }

    @Override
    public void onArticleLinkSelected(String articleId, String articleUrl) {
        startLoading(articleId, articleUrl);
    }

    @Override
    public void onExternalLinkSelected(String articleUrl, boolean useCustomTabs) {
       loadArticleUrl(articleUrl);
    }

    /**
     * Without a connection only onNetworkUnavailable fires. With one, a URL that isArticleUrl
     * rejects ends loading and goes to openExternalUrl, while a URL it accepts produces no
     * callback in this method.
     */
    private void loadArticleUrl(String articleUrl) {
        if(!ConnectivityUtils.isConnected(context)) {
            listener.onNetworkUnavailable();
        } else {
            if(!isArticleUrl(articleUrl, context)) {
                listener.onContentLoadFinished();
                listener.openExternalUrl(articleUrl);
            }
        }
    }

    private boolean isArticleUrl(String url, Context context) {
        // Both checks are substring matches against string resources. A URL containing the
        // widget-id text but not the gallery-type text counts as an article; one containing both
        // does not.
        return url.contains(context.getString(R.string.article_widgetId)) && !url.contains(context.getString(R.string.image_gallery_type));
    }

    private void startLoading(String articleId, String articleUrl) {
        listener.onContentLoadStarted();
        // executeOnExecutor with the thread pool lets lookups run in parallel instead of queuing
        // on AsyncTask's serial default. onContentLoadStarted fires first, so the listener shows
        // loading before any result can arrive.
        loadTask = new ArticleLoadTask(this, articleId,articleUrl).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void onArticleLoaded(ArticleUi article) {
        listener.onContentLoadFinished();
        listener.openArticle(article);
    }

    @Subscribe
    public void onArticleContentEvent(ArticleRequestContentEvent event) {
        timber.log.Timber.d("onArticleContentEvent " + event);
        // Only an event whose requested id equals the stored URL is handled. Resetting afterwards
        // makes a repeated event for the same request fall through.
        if (isRequestedArticle(event)) {
            onArticleLoaded(event.getArticle());
            resetArticleIds();
            listener.onContentLoadFinished();
        }
    }

    @Subscribe
    public void onArticleRequestError(ArticleRequestErrorEvent errorEvent) {
        timber.log.Timber.d("onArticleRequestError " + errorEvent);
        // For a matching error, an http or https URL (as URLUtil.isNetworkUrl checks it) is
        // retried through loadArticleUrl, and anything else reports onContentLoadFailed. The
        // stored ids are cleared in either case.
        if (isErrorForArticle(errorEvent)) {
            String articleUrl = getArticleUrl();
            if(URLUtil.isNetworkUrl(articleUrl)) {
                loadArticleUrl(articleUrl);
            } else {
                listener.onContentLoadFailed();
            }

            resetArticleIds();
            listener.onContentLoadFinished();
        }
    }

    public void setArticleIds(String articleId, String articleUrl) {
        this.articleId = articleId;
        this.articleUrl = articleUrl;
    }

    public void resetArticleIds() {
        setArticleIds("","");
    }

    protected String getArticleUrl() {
        return articleUrl;
    }

    private boolean isRequestedArticle(ArticleRequestContentEvent event) {
        return articleUrl.equals(event.getRequestedArticleId());
    }

    private boolean isErrorForArticle(ArticleRequestErrorEvent errorEvent) {
        try {
            // The cast turns an error of any other type into an IllegalStateException naming the
            // event, instead of a bare ClassCastException.
            ArticleContentRequest.Error error = (ArticleContentRequest.Error) errorEvent.getError();
            return articleUrl.equals(error.articleId);
        } catch (ClassCastException cce) {
            throw new IllegalStateException("ArticleContentRequest must always deliver its own Error. Received: " + errorEvent.getMessage() + ", from " + errorEvent.getClass().getName());
        }
    }

    /**
     * Static and holding the loader only weakly, so a pending lookup does not keep the loader
     * alive. onPostExecute runs on the main thread and drops the result if the loader has already
     * been collected.
     */
    private static class ArticleLoadTask extends AsyncTask<Void, Void, ArticleUi> {
        private String articleId;
        private String articleUrl;
        private final ObjectGraph objectGraph = new ObjectGraph();
        private WeakReference<ArticleContentLoader> loaderRef;

        ArticleLoadTask(ArticleContentLoader loader, String articleId, String articleUrl) {
            this.articleId = articleId;
            this.articleUrl = articleUrl;
            this.loaderRef = new WeakReference<>(loader);
        }

        @Override
        protected ArticleUi doInBackground(Void... voids) {
            return objectGraph.get(ArticleTypeHelper.class).getArticleUiByIdOrUrl(articleUrl, articleId);
        }

        @Override
        protected void onPostExecute(ArticleUi article) {
            ArticleContentLoader loader = loaderRef.get();
            if (loader != null) {
                if (article == null) {
                    // Not found locally: a network refresh of the URL is started and the bus
                    // events naming that URL are expected.
                    loader.setArticleIds(articleId, articleUrl);
                    TacoRefreshManager.INSTANCE.refreshArticle(articleUrl);
                } else {
                    loader.onArticleLoaded(article);
                }
            }
        }
    }

    public interface ArticleContentListener {

        void openExternalUrl(String url);

        void openArticle(ArticleUi articleUi);

        void onContentLoadStarted();

        void onContentLoadFinished();

        void onContentLoadFailed();

        void onNetworkUnavailable();
    }
}
