/*
 * Fetches the taco list with a TacoListRequest, either with this object as Volley listener or on
 * an executor that blocks on a RequestFuture. On the listener path, a response posts
 * AllEmptyTacosEvent, and an error posts TacoListRequestErrorEvent and reports a network error.
 * Both callbacks reset fetching. unregisterForEvents also sets requestQueue to null, so neither
 * fetch method may run after it.
 */
package com.solrodor.library.manager;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;
import com.solrodor.library.ObjectGraph;
import com.solrodor.library.data.data.Taco;
import com.solrodor.library.data.network.request.TacoListRequest;
import com.solrodor.library.event.AllEmptyTacosEvent;
import com.solrodor.library.event.MirrorBus;
import com.solrodor.library.event.TacoListRequestErrorEvent;
import com.solrodor.news.analytics.AnalyticsTracker;

import app.logging.Logger;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public class TacoListManager implements Response.ErrorListener, Response.Listener<List<Taco>> {

    public static final String TAG = TacoListManager.class.getSimpleName();

    private final ObjectGraph objectGraph = new ObjectGraph();

    /**
     * Queue/dispatcher for the open requests
     */
    protected RequestQueue requestQueue;

    /**
     * Reset when a taco list response or error arrives
     */
    protected boolean fetching;

    public TacoListManager(RequestQueue requestQueue) {
        this.requestQueue = requestQueue;
    }

    public void registerForEvents() {
        MirrorBus.INSTANCE.getBus().register(this);
    }

    public void unregisterForEvents() {
        MirrorBus.INSTANCE.getBus().unregister(this);
        requestQueue = null;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fetching = false;
        Logger.error("Failed to get list of tacos: " + error.getMessage());
        MirrorBus.INSTANCE.getBus().post(new TacoListRequestErrorEvent(error));
        objectGraph.get(AnalyticsTracker.class).reportNetworkError();
    }

    @Override
    public void onResponse(List<Taco> response) {
        fetching = false;
        // The list is always null here, since TacoListRequest stores the tacos and reports success
        // with no value.
        MirrorBus.INSTANCE.getBus().post(new AllEmptyTacosEvent());
    }

    public void fetchTacoList() {
        TacoListRequest request = new TacoListRequest(this, this);
        requestQueue.add(request);
    }

    public Future<Boolean> fetchTacoListAsync() {
        ExecutorService executorService = objectGraph.get(ExecutorService.class);
        // The raw Callable returns a Boolean: true when the request succeeded, false when the wait
        // was interrupted or the request failed.
        return executorService.submit(new Callable() {
            @Override
            public Boolean call() throws Exception {
                return fetchOnboardingData();
            }

            public Boolean fetchOnboardingData() {
                Boolean result = true;
                RequestFuture<List<Taco>> requestFuture = RequestFuture.newFuture();
                TacoListRequest request = new TacoListRequest(requestFuture, requestFuture);
                requestQueue.add(request);

                try {
                    // Waits with no timeout, blocking the executor thread until Volley delivers
                    // the response or error.
                    requestFuture.get();
                } catch (InterruptedException | ExecutionException e) {
                    Logger.debug("Exception fetching onboarding data: " + e.getMessage());
                    result = false;
                }
                return result;
            }
        });
    }
}
