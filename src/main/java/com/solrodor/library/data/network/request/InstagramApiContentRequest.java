package com.solrodor.library.data.network.request;

import android.net.Uri;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonParser;
import com.solrodor.library.ObjectGraph;
import com.solrodor.library.data.config.ConfigurationManager;

/**
 * Fetches the embed HTML of an Instagram post from the server's {@code instagram} endpoint, which
 * answers in oEmbed form ({@code {"html": "..."}}). Queued without a listener, it only fills the
 * cache for the view that shows the post later.
 */
public class InstagramApiContentRequest extends GzipSupportedRequest<String> {

    private static final String INSTAGRAM_PATH = "instagram";

    /**
     * The argument is sent as the url parameter, with no token and no listeners, so the response
     * only fills Volley's cache.
     */
    public InstagramApiContentRequest(String instagramId) {
        this(instagramId, null, null, null);
    }

    public InstagramApiContentRequest(String postUrl, String accessToken, Response.Listener<String> listener,
            Response.ErrorListener errorListener) {
        super(Method.GET, getEmbedUrl(postUrl, accessToken), listener, errorListener);
    }

    private static String getEmbedUrl(String post, String accessToken) {
        // Gives <baseUrl>/instagram?url=<post>&access_token=<token>. The post is percent-encoded,
        // so its own ? and & stay inside the parameter.
        Uri.Builder builder = Uri.parse(new ObjectGraph().get(ConfigurationManager.class).getBaseUrl()).buildUpon()
                .appendPath(INSTAGRAM_PATH)
                .appendQueryParameter("url", post);
        // Without a token the parameter is left out rather than sent empty.
        if (accessToken != null) {
            builder.appendQueryParameter("access_token", accessToken);
        }
        return builder.build().toString();
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            String body = new String(getBody(response), HttpHeaderParser.parseCharset(response.headers));
            // Throws when the body is not a JSON object or has no html string; the catch turns
            // that into a ParseError.
            String html = new JsonParser().parse(body).getAsJsonObject().get("html").getAsString();
            return Response.success(html, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }
}
