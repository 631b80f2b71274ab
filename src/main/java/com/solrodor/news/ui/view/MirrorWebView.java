package com.solrodor.news.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.solrodor.news.ui.activity.article_detail.ArticleDetailView;
import com.solrodor.news.utils.ArticleWebViewClient;

/**
 * WebView for article pages: its client reports the page state and hands links to the host, and
 * it runs one pending timeout until released.
 */
public class MirrorWebView extends WebView {

    private ArticleWebViewClient client;
    private Runnable scheduled;

    public MirrorWebView(Context context) {
        super(context);
    }

    public MirrorWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MirrorWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Call this before loading a page; until then the view has no ArticleWebViewClient.
     */
    public void setup(ArticleDetailView host, ArticleWebViewClient.PageStateListener pageStateListener) {
        getSettings().setJavaScriptEnabled(true);
        client = new ArticleWebViewClient();
        client.setPageStateListener(pageStateListener);
        client.setUrlActionListener(host);
        setWebViewClient(client);
    }

    /**
     * Runs the task after the delay unless release is called first; a new task replaces the
     * pending one.
     */
    public void schedule(Runnable task, long delayMillis) {
        removeCallbacks(scheduled);
        scheduled = task;
        // For example, schedule(a, 5000) and then schedule(b, 5000) two seconds later: only b
        // runs, five seconds after its own call.
        postDelayed(task, delayMillis);
    }

    /**
     * Called once the page has loaded: the pending task is dropped, and from now on the links the
     * reader taps go to the host instead of loading here (redirects of the first load do not).
     */
    public void release() {
        removeCallbacks(scheduled);
        scheduled = null;
        // setup may not have run yet, in which case release only drops the pending task.
        if (client != null) {
            client.enableInterception();
        }
    }

    public void setDebugMode(boolean debug) {
        // This WebView setting is static, so it applies to every web view in the app, not just
        // this one.
        setWebContentsDebuggingEnabled(debug);
    }
}
