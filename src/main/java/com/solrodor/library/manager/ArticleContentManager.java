package com.solrodor.library.manager;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.solrodor.library.ObjectGraph;
import com.solrodor.library.data.network.request.ArticleContentRequest;
import com.solrodor.library.data.network.request.ArticleRequestResult;
import com.solrodor.library.event.ArticleRequestContentEvent;
import com.solrodor.library.event.ArticleRequestErrorEvent;
import com.solrodor.library.event.MirrorBus;
import com.solrodor.news.analytics.AnalyticsTracker;

import app.logging.Logger;

/**
 * Passes article request results and errors on to the bus as events.
 */
public class ArticleContentManager implements Response.ErrorListener, Response.Listener<ArticleRequestResult> {

    public static final String TAG = ArticleContentManager.class.getSimpleName();

    /**
     * Queue/dispatcher for the open requests
     */
    private final RequestQueue requestQueue;

    /**
     * Analytics
     */
    private final AnalyticsTracker analytics;

    public ArticleContentManager() {
        // Get all the major dependencies
        ObjectGraph objectGraph = new ObjectGraph();
        requestQueue = objectGraph.get(RequestQueue.class);
        analytics = objectGraph.get(AnalyticsTracker.class);
    }

// --------------------------> Volleys listeners <---------------------------------

    @Override
    public void onErrorResponse(VolleyError error) {
        // Each failure is also reported to analytics as a network error.
        Logger.error("Failed to get article metadata (ArticleServerObject): " + error.getMessage());
        MirrorBus.INSTANCE.getBus().post(new ArticleRequestErrorEvent(error));
        analytics.reportNetworkError();
    }

    @Override
    public void onResponse(ArticleRequestResult response) {
        MirrorBus.INSTANCE.getBus().post(new ArticleRequestContentEvent(response));
    }



    /*****
     * Calls to retrieve targeted content
     *************/

    /**
     * Requests the server content for a specific path
     *
     * @param path Path which specific content should be retrieved
     */
    public void loadArticleContent(String path, String tacoKey) {
        // Create a request and place in the request queue.
        ArticleContentRequest request = new ArticleContentRequest(tacoKey, path, this, this);
        // The manager itself is passed as both listeners, so the outcome arrives only through bus
        // events.
        requestQueue.add(request);
    }
}
