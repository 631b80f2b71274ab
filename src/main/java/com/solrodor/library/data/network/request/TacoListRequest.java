/*
 * Fetches the full taco list with a GET and, inside Volley's parse step, stores what it parsed
 * instead of returning it, so a successful result always carries a null list. parseNetworkResponse
 * parses the body once and passes the parser to each step in order: configuration (and a possible
 * icon font download) first, then onboarding pages and tacos inside one SQLite transaction.
 * Helpers, the database and the request queue are taken from objectGraph. Callers learn of new
 * data through the listener and then read it back from the database.
 */
package com.solrodor.library.data.network.request;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.RequestFuture;
import com.solrodor.library.MirrorInitializer;
import com.solrodor.library.data.cache.dbcache.MirrorDatabaseHelper;
import com.solrodor.library.data.cache.dbcache.dbhelper.TacoHelper;
import com.solrodor.library.data.config.Configuration;
import com.solrodor.library.data.config.ConfigurationManager;
import com.solrodor.library.data.config.PrefetchConfiguration;
import com.solrodor.library.data.data.Taco;
import com.solrodor.library.data.data.articles.model.TacoServerObject;
import com.solrodor.library.data.data.tacos.Topic;
import com.solrodor.library.data.persistence.ConfigurationPersistance;
import com.solrodor.library.data.persistence.TacoListPersistence;
import com.solrodor.library.parsers.TacosListJsonParser;
import com.solrodor.library.utils.GeneralUtils;
import com.solrodor.library.utils.UrlEnvironmentUtils;

import app.logging.Logger;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;

/**
 * Implementation of a {@link com.android.volley.Request} for the list of tacos. The parsed data is
 * persisted to the database.
 */
public class TacoListRequest extends GzipSupportedRequest<List<Taco>> {

    public static final String TAG = TacoListRequest.class.getSimpleName();

    /**
     * Creates a new GET request for all tacos.
     *
     * @param listener      the responseListener
     * @param errorListener the errorListener
     */
    public TacoListRequest(Response.Listener<List<Taco>> listener, Response.ErrorListener errorListener) {
        // The URL is read once, when the request is built, so later configuration changes do not
        // alter this request.
        super(Method.GET, Configuration.getAllTacosUrl(), listener, errorListener);
    }

    @Override
    protected Response<List<Taco>> parseNetworkResponse(NetworkResponse response) {
        Response<List<Taco>> result;

        // A null or zero-length body becomes an "Empty response." error before anything is parsed
        // or written.
        if (response.data != null && response.data.length != 0) {
            try {
                long startTime = System.currentTimeMillis();

                // Get persisters
                TacoHelper tacoHelper = objectGraph.get(TacoHelper.class);

                MirrorDatabaseHelper mirrorDatabaseHelper = objectGraph.get(MirrorDatabaseHelper.class);

                // Parse response
                TacosListJsonParser tacosListJsonParser = new TacosListJsonParser(response.data);

                // This runs before the transaction opens, so the blocking icon font download in
                // processIconsFontFile never holds the database transaction.
                processConfigurationData(tacosListJsonParser);

                final SQLiteDatabase db = mirrorDatabaseHelper.getWritableDatabase();
                // Onboarding and taco writes share one transaction: if either throws,
                // setTransactionSuccessful is skipped and endTransaction rolls both back.
                db.beginTransaction();
                try {
                    processOnBoardingData(db, tacoHelper, tacosListJsonParser);
                    processTacosData(db, tacoHelper, tacosListJsonParser);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }

                if (MirrorInitializer.isDebug()) {
                    UrlEnvironmentUtils.logElapsedTime(startTime, "Taco list parsed");
                }
                // Success carries a null list; listeners must read the stored tacos from the
                // database. Cache headers still come from the HTTP response.
                result = Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
            } catch (UnsupportedEncodingException | NullPointerException e) {
                Logger.error(e.getMessage());
                result = Response.error(new VolleyError(e.getMessage()));
            }
        } else {
            result = Response.error(new VolleyError("Empty response."));
        }
        return result;
    }

    /**
     * Group keys are collected from every topic, including topics with no matching server object,
     * so such groups survive the pruning below. If the user's selection is empty after pruning, it
     * is reset to the default.
     */
    public void processTacosData(SQLiteDatabase db, TacoHelper tacoHelper, TacosListJsonParser tacosListJsonParser) {
        List<Topic> topics = tacosListJsonParser.getTopics();
        Set<String> groups = getUniqueTopicGroups(topics);
        tacoHelper.persistTacos(db, getOrderedTacosList(topics, tacosListJsonParser.getTacoServerObjects(), tacosListJsonParser));

        tacoHelper.removeTopicGroupsNotNeeded(db, groups);
        if (GeneralUtils.isEmpty(tacoHelper.getUserSelectedTacos())) {
            tacoHelper.resetUsersSelectionToDefault(db);
        }
    }

    /**
     * Duplicate group keys collapse into one entry.
     */
    private Set<String> getUniqueTopicGroups(List<Topic> topics) {
        Set<String> result = new HashSet<>();
        for (Topic topic : topics) {
            result.add(topic.getTopicGroupKey());
        }
        return result;
    }


    public void processOnBoardingData(SQLiteDatabase db, TacoHelper tacoHelper, TacosListJsonParser tacosListJsonParser) {
        TacoListPersistence.persistOnBoarding(db, tacoHelper, tacosListJsonParser.getOnBoardingPages());
    }

    /**
     * Reads parsed server response and stores the configuration data.
     *
     * @param tacosListJsonParser parsed server response
     */
    public void processConfigurationData(TacosListJsonParser tacosListJsonParser) {
        // pf may be null; the font check is then skipped, but persistPrefetchConfig is still
        // called with the null value.
        PrefetchConfiguration pf = tacosListJsonParser.getPrefetchConfiguration();

        // Manage download timing for icon font file
        ConfigurationManager configurationManager = objectGraph.get(ConfigurationManager.class);
        if (pf != null) {
            String oldIconsFontFileUrl = configurationManager.getIconsFontUrl();
            String newIconsFontFileUrl = pf.getIconsFontFileUrl();
            processIconsFontFile(oldIconsFontFileUrl, newIconsFontFileUrl);
        }

        // Save the latest version of the configuration data
        ConfigurationPersistance.persistPrefetchConfig(
                configurationManager,
                pf,
                tacosListJsonParser.getScreenDimensions(),
                tacosListJsonParser.getArticlesUrl());
    }

    /**
     * Downloads when no font URL is stored yet, or when the new URL is non-empty and differs from
     * the stored one. Examples: stored "a", new "b" downloads; stored "a", new "a" skips; new ""
     * skips. future.get() blocks this network thread until the font request ends, and failures are
     * only logged.
     */
    private void processIconsFontFile(String oldIconsFontFileUrl, String newIconsFontFileUrl) {
        if (oldIconsFontFileUrl == null || isFontFileUpToDate(newIconsFontFileUrl, oldIconsFontFileUrl)) {
            RequestFuture future = RequestFuture.newFuture();
            IconFontFileRequest request = new IconFontFileRequest(newIconsFontFileUrl, future);

            objectGraph.get(RequestQueue.class).add(request);
            try {
                future.get();
            } catch (InterruptedException | ExecutionException e) {
                Logger.debug("Exception fetching icon font file: " + e.getMessage());
            }
        }
    }

    /**
     * Returns true, meaning download, only for a non-empty new URL that differs from the old one.
     */
    private boolean isFontFileUpToDate(String newIconsFontFileUrl, String oldIconsFontFileUrl) {
        return !TextUtils.isEmpty(newIconsFontFileUrl) && !newIconsFontFileUrl.equals(oldIconsFontFileUrl);
    }

    /**
     * Tells GzipSupportedRequest that this request is not gzip.
     */
    @Override
    boolean isGzipRequest() {
        return false;
    }

    /**
     * The output follows topic order. A topic whose key, built by parser.buildKey from topic and
     * group key, has no server object is dropped. Each kept object is changed in place so that its
     * category holds the topic's group key.
     */
    private List<TacoServerObject> getOrderedTacosList(List<Topic> topics, Map<String, TacoServerObject> tacoServerObjectMap, TacosListJsonParser parser) {
        List<TacoServerObject> result = new ArrayList<>(topics.size());
        for (Topic topic : topics) {
            TacoServerObject tacoServerObject = tacoServerObjectMap.get(parser.buildKey(topic.getTopicKey(), topic.getTopicGroupKey()));
            if (tacoServerObject != null) {
                tacoServerObject.setCategory(topic.getTopicGroupKey());
                result.add(tacoServerObject);
            }
        }
        return result;
    }
}
