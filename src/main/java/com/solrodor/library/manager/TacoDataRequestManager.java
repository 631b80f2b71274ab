package com.solrodor.library.manager;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.birbit.android.jobqueue.Params;
import com.solrodor.library.MirrorInitializer;
import com.solrodor.library.ObjectGraph;
import com.solrodor.library.data.cache.dbcache.TacoArticlesDataStore;
import com.solrodor.library.data.cache.dbcache.TacoObjectDataStore;
import com.solrodor.library.data.cache.dbcache.TacosListDataStore;
import com.solrodor.library.data.clean_db.CleanDbJobReceiver;
import com.solrodor.library.data.data.Taco;
import com.solrodor.library.data.jobs.ContentJobManager;
import com.solrodor.library.data.jobs.TacoMetadataJob;
import com.solrodor.library.data.network.request.TacoDataRequest;
import com.solrodor.library.data.network.request.TacoRequestDiskCache;
import com.solrodor.library.event.MirrorBus;
import com.solrodor.library.event.TacoUpdateErrorEvent;
import com.solrodor.library.event.TacoUpdateEvent;
import com.solrodor.library.utils.UrlEnvironmentUtils;
import com.solrodor.news.analytics.AnalyticsTracker;

import app.logging.Logger;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Tracks the loading state of each taco by key and posts bus events when loading starts, finishes
 * or fails.
 */
public class TacoDataRequestManager implements Response.ErrorListener, Response.Listener<Taco> {

    public static final String TAG = TacoDataRequestManager.class.getSimpleName();

    private static final int METADATA_JOB_PRIORITY = 800;

    private final RequestQueue requestQueue;
    private final ObjectGraph objectGraph = new ObjectGraph();

    /**
     * Reached from the executor threads that request tacos, the response thread and the metadata
     * jobs' threads.
     */
    private ConcurrentHashMap<String, RequestStatus> requestStates;

    private static class RequestStatus {
        long startedAt;
        long finishedAt;
        boolean isLoading;
    }
    private Context context;

    public TacoDataRequestManager(Context context) {
        this.context = context;
        requestStates = new ConcurrentHashMap<>();
        requestQueue = objectGraph.get(RequestQueue.class);
    }

    /**
     * The database clean-up alarm is scheduled on every call, including for an empty list.
     */
    public void requestTacos(List<Taco> tacos) {
        for (int i = 0, size = tacos.size(); i < size; i++) {
            requestTaco(tacos.get(i));
        }

        //schedule job to clean db
        CleanDbJobReceiver.scheduleAlarm(context);
    }

    public void requestTaco(Taco taco) {
        String requestKey = taco.getKey();
        markRequestStarted(requestKey);

        // Post Bus event indicating the start of loading of a specific Taco
        MirrorBus.INSTANCE.getBus().post(new TacoUpdateEvent(requestKey, true));

        // Launch data request
        TacoDataRequest tacoDataRequest = new TacoDataRequest(taco, this, this);
        requestQueue.add(tacoDataRequest);

    }

    /**
     * The request has stored the taco's data; its metadata job parses it and then calls
     * handleResponse. Data that has not changed (304) stores nothing and is finished at once.
     */
    @Override
    public void onResponse(Taco taco) {
        if (new TacoRequestDiskCache().isRequestStored(context, taco.getKey())) {
            objectGraph.get(ContentJobManager.class).addJobInBackground(
                    new TacoMetadataJob(new Params(METADATA_JOB_PRIORITY), taco.getKey()));
        } else {
            handleResponse(taco);
        }
    }

    @Override
    public void onErrorResponse(VolleyError e) {
        // Assumes every error comes from a TacoDataRequest; any other VolleyError type throws
        // ClassCastException.
        String tacoKey = ((TacoDataRequest.Error) e).getTacoKey();

        // Requires markRequestStarted to have run for this key first; otherwise the map lookup
        // yields null.
        markRequestFailed(tacoKey);

        // Publish an event indicating error in loading this Taco
        MirrorBus.INSTANCE.getBus().post(new TacoUpdateErrorEvent(e, tacoKey));

        objectGraph.get(AnalyticsTracker.class).reportNetworkError();
    }

    public void handleResponse(Taco taco) {
        final String tacoKey = taco.getKey();
        Logger.debug("#onResponse: %s", tacoKey);

        // Mark the request as finished
        markRequestFinished(tacoKey);

        // Invalidate caches
        invalidateCaches(tacoKey);

        // Post Bus event notifying the data loading finished
        MirrorBus.INSTANCE.getBus().post(new TacoUpdateEvent(tacoKey, false));
    }

    /**
     * Returns true if particular {@code Taco's} data is currently in the process
     * of downloading
     *
     * @param tacoKey Key of the {@code Taco} taco that is being checked
     * @return true, if the {@code Taco's} data is currently in the process of downloading
     */
    public boolean isRequesting(String tacoKey) {
        return requestStates.containsKey(tacoKey) && requestStates.get(tacoKey).isLoading;
    }

    protected long getFinishedAt(String tacoKey) {
        RequestStatus status = requestStates.get(tacoKey);
        // Returns -1 for a taco never requested, so the refresh-age check treats it as stale.
        return status == null ? -1 : status.finishedAt;
    }

    private void markRequestStarted(String tacoKey) {
        if (!requestStates.containsKey(tacoKey)) {
            requestStates.put(tacoKey, new RequestStatus());
        }
        RequestStatus status = requestStates.get(tacoKey);

        status.isLoading = true;
        status.startedAt = System.currentTimeMillis();
    }

    private void markRequestFailed(String tacoKey) {
        // finishedAt is left unchanged on failure, so the taco still counts as stale and is
        // retried.
        requestStates.get(tacoKey).isLoading = false;
    }

    private void markRequestFinished(String tacoKey) {
        RequestStatus status = requestStates.get(tacoKey);

        if (MirrorInitializer.isDebug()) {
            UrlEnvironmentUtils.logElapsedTime(status.startedAt, "TacoDataRequest finished: " + tacoKey);
        }

        status.isLoading = false;
        status.finishedAt = System.currentTimeMillis();
    }

    private void invalidateCaches(String tacoKey) {
        objectGraph.get(TacoArticlesDataStore.class).invalidate(tacoKey);
        // The whole list store is invalidated, because the list holds data from every taco.
        objectGraph.get(TacosListDataStore.class).invalidateAll();
        objectGraph.get(TacoObjectDataStore.class).invalidate(tacoKey);
    }
}
