/*
 * Asks the Taboola API for recommendations through the shared Volley queue and keeps the latest
 * response's id, session and recommendation list in fields that the listener callbacks overwrite.
 * requestRecommendations sends the current user session and registers this object as listener, so
 * a successful response replaces the session the next request carries.
 * notifyRecommendationsVisible sends a visibility notice without listeners, passing the current
 * session as the response session.
 */
package com.solrodor.library.manager;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.solrodor.library.ObjectGraph;
import com.solrodor.library.data.config.ConfigurationManager;
import com.solrodor.library.data.data.TaboolaResponse;
import com.solrodor.library.data.network.request.TaboolaAPIRequest;

import app.logging.Logger;

import java.util.Collections;
import java.util.List;

public class TaboolaRecommendationManager implements Response.ErrorListener, Response.Listener<TaboolaResponse> {

    private final String siteName;
    private RequestQueue requestQueue;

    private String responseId;
    private List<TaboolaResponse.Recommendation> recommendations;

    private final String apiKey;
    private final String publisherId;

    /**
     * Sent as the user session until the first successful response replaces it.
     */
    private String userSession = "init";

    private static final String TAG = TaboolaRecommendationManager.class.getSimpleName();

    /**
     * Creates a new {@code TaboolaRecommendationManager}
     *
     * @param apiKey      Taboola API key
     * @param publisherId Taboola publisher id
     * @param siteName    site name passed to the request builder
     */
    public TaboolaRecommendationManager(String apiKey, String publisherId, String siteName) {
        this.apiKey = apiKey;
        this.publisherId = publisherId;
        this.siteName = siteName;
        this.requestQueue = new ObjectGraph().get(RequestQueue.class);
    }

    public String getUserSession() {
        return userSession;
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getPublisherId() {
        return publisherId;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.debug(error.toString());
        // An error empties the list but keeps the previous responseId and session. Before any
        // callback, getRecommendations returns null.
        recommendations = Collections.emptyList();
    }

    @Override
    public void onResponse(TaboolaResponse response) {
        // A null response changes nothing, so the previous values remain.
        if (response != null) {
            responseId = response.getId();
            userSession = response.getSession();
            recommendations = response.getRecommendationList();
        }
    }

    public void requestRecommendations(String sourceUrl) {
        // The base URL is read from ConfigurationManager on each call, so a changed Taboola base
        // URL applies to the next request.
        TaboolaAPIRequest apiRequest = new TaboolaAPIRequest.TaboolaAPIRequestBuilder(getPublisherId(), siteName)
                .setRequestType(getBaseUrl() + "1.1/json/%s/recommendations.get?")
                .setApiKey(getApiKey())
                .setRecommendationCount(1) // one recommendation per article
                .setRecommendationType("mix")
                .setSourceType("text")
                .setSourceId(sourceUrl)
                .setSourceUrl(sourceUrl)
                .setUserSession(getUserSession())
                .setVisibility(false)
                .build(this, this);

        requestQueue.add(apiRequest);
    }

    /**
     * The parameter shadows the field; the caller passes the id, for example from getResponseId.
     * The user session is sent as null here.
     */
    public void notifyRecommendationsVisible(String responseId) {

        TaboolaAPIRequest apiRequest = new TaboolaAPIRequest.TaboolaAPIRequestBuilder(getPublisherId(), siteName)
                .setRequestType(getBaseUrl() + "1.1/json/%s/recommendations.notify-visible?")
                .setApiKey(getApiKey())
                .setResponseId(responseId)
                .setResponseSession(getUserSession())
                .setUserSession(null)
                .setVisibility(true)
                .build();

        requestQueue.add(apiRequest);
    }

    /**
     * @return the id of the latest response, which names the recommendations when they are shown
     */
    public String getResponseId() {
        return responseId;
    }

    private String getBaseUrl() {
        // Builds a new ObjectGraph on every call.
        return new ObjectGraph().get(ConfigurationManager.class).getTaboolaBaseUrl();
    }

    public List<TaboolaResponse.Recommendation> getRecommendations() {
        return this.recommendations;
    }
}
