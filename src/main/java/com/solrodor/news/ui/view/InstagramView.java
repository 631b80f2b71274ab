/*
 * Shows an Instagram post in a WebView. Construction configures the view, queues an
 * InstagramApiContentRequest for the post URL and access token, and displays placeholder HTML at
 * once. A successful response is wrapped into a full HTML page that replaces the placeholder. On
 * failure, the embed code passed to the constructor is wrapped and shown instead, if it is
 * non-empty. All markup goes through loadHtml as base64 data, and ViewUtils tags mark which state
 * the view is showing.
 */
package com.solrodor.news.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.solrodor.library.ObjectGraph;
import com.solrodor.library.data.data.Item;
import com.solrodor.library.data.network.request.InstagramApiContentRequest;
import com.solrodor.library.utils.ConnectivityUtils;
import com.solrodor.news.utils.ViewUtils;
import com.newcastle.chronicle.R;
import app.logging.Logger;

public class InstagramView extends WebView implements Response.ErrorListener, Response.Listener<String>, Item {
    public static final String TAG = InstagramView.class.getSimpleName();

    private String postUrl;

    private ObjectGraph objectGraph;

    /**
     * Fallback markup for a failed request; when it is null or empty, the placeholder stays on
     * screen.
     */
    private String embedCode;

    public InstagramView(Context context, String postUrl, String embedCode, String accessToken) {
        super(context);

        init(postUrl, embedCode, accessToken);
    }

    private void init(String postUrl, String embedCode, String accessToken) {
        this.postUrl = postUrl;
        this.embedCode = embedCode;
        // Each view gets its own ObjectGraph, and requestContent looks up the RequestQueue from
        // it.
        objectGraph = new ObjectGraph();
        setId(R.id.instagram_webview);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        int minHeight = (int) getResources().getDimension(R.dimen.instagram_post_min_height);
        setMinimumHeight(minHeight);

        setHorizontalScrollBarEnabled(false);

        // Volley delivers its callbacks later, so the placeholder loaded next is what shows until
        // onResponse or onErrorResponse replaces it.
        requestContent(postUrl, accessToken);

        loadHtml(getPlaceholderHtml());

        ViewUtils.tagView(this, "instagram_place_holder");
    }

    private String getPlaceholderHtml() {
        return getResources().getString(R.string.instagram_placeholder_html);
    }

    private void requestContent(String postUrl, String accessToken) {
        // This view is passed as both the success listener and the error listener.
        InstagramApiContentRequest request = new InstagramApiContentRequest(postUrl, accessToken, this, this);
        objectGraph.get(RequestQueue.class).add(request);
    }

    @Override
    public void onResponse(String response) {

        loadHtml(wrapHtml(response));

        // The container tag is set only while the device reports a connection; otherwise the
        // placeholder tag from init remains even though the response markup is shown.
        if (ConnectivityUtils.isConnected(getContext())) {
            ViewUtils.tagView(this, "instagram_container");
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Without embed code, the placeholder and its tag stay and only the failure is logged.
        if (!TextUtils.isEmpty(embedCode)) {
            ViewUtils.tagView(this, "instagram_place_holder");

            loadHtml(wrapHtml(embedCode));
        }
        Logger.debug("Error requesting instagram data: " + postUrl);
    }

    private void loadHtml(String data) {
        // Base64, so that '#' and '%' in the markup are not read as parts of a URL.
        super.loadData(Base64.encodeToString(data.getBytes(), Base64.NO_PADDING), "text/html; charset=utf-8", "base64");
    }

    private String wrapHtml(String response) {
        // protocol-relative script sources are made absolute and the width cap is dropped
        String fixedResponse = response.replace("<script async defer src=\"//", "<script async defer src=\"https://").replace("max-width:658px;", "");
        // For example, the response "<p>x</p>" becomes "<!DOCTYPE
        // html><html><body><p>x</p></body></html>".
        return "<!DOCTYPE html><html><body>" + fixedResponse + "</body></html>";
    }

}
