/*
 * Builds GET calls to the Taboola REST API and parses each response body into a TaboolaResponse.
 * The nested builder starts a query with the app type and the site name, and each setter appends
 * one parameter. build formats the endpoint with the publisher id and joins the encoded query to
 * it. The constructor is private, so requests can only come from the builder.
 */
package com.solrodor.library.data.network.request;

import android.net.Uri;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.solrodor.library.data.data.TaboolaResponse;
import com.solrodor.library.parsers.TaboolaResponseParser;

import java.io.IOException;

/**
 * A call of the Taboola REST API: recommendations, or the notice that they were shown. The
 * {@link TaboolaAPIRequestBuilder} puts the parameters into the query.
 */
public class TaboolaAPIRequest extends GzipSupportedRequest<TaboolaResponse> {

    private TaboolaAPIRequest(String url, Response.Listener<TaboolaResponse> listener,
            Response.ErrorListener errorListener) {
        super(Method.GET, url, listener, errorListener);
    }

    @Override
    protected Response<TaboolaResponse> parseNetworkResponse(NetworkResponse response) {
        // Decompression failures (IOException) and parser failures (RuntimeException) both reach
        // the error listener as a ParseError.
        try {
            TaboolaResponse taboolaResponse = new TaboolaResponseParser().parse(getBody(response));
            return Response.success(taboolaResponse, HttpHeaderParser.parseCacheHeaders(response));
        } catch (IOException | RuntimeException e) {
            return Response.error(new ParseError(e));
        }
    }

    public static class TaboolaAPIRequestBuilder {

        private final String publisherId;
        /**
         * Collects only query parameters and holds no scheme or path; its encoded query is later
         * appended to the formatted endpoint.
         */
        private final Uri.Builder query = new Uri.Builder();
        private String requestType;

        public TaboolaAPIRequestBuilder(String publisherId, String siteName) {
            this.publisherId = publisherId;
            // These two parameters come first in every URL, before any parameter the setters add.
            query.appendQueryParameter("app.type", "mobile");
            query.appendQueryParameter("app.name", siteName);
        }

        /**
         * @param urlFormat the endpoint, with {@code %s} where the publisher id goes
         */
        public TaboolaAPIRequestBuilder setRequestType(String urlFormat) {
            // This must be set before build, which passes it to String.format. The query is joined
            // straight onto the result, so the format must end with the separator, for example
            // "?".
            requestType = urlFormat;
            return this;
        }

        public TaboolaAPIRequestBuilder setApiKey(String apiKey) {
            return add("app.apikey", apiKey);
        }

        public TaboolaAPIRequestBuilder setRecommendationCount(int count) {
            // Unlike the string setters, this always adds the parameter, because an int can never
            // be null.
            return add("rec.count", String.valueOf(count));
        }

        public TaboolaAPIRequestBuilder setRecommendationType(String type) {
            return add("rec.type", type);
        }

        public TaboolaAPIRequestBuilder setSourceType(String sourceType) {
            return add("source.type", sourceType);
        }

        public TaboolaAPIRequestBuilder setSourceId(String sourceId) {
            return add("source.id", sourceId);
        }

        public TaboolaAPIRequestBuilder setSourceUrl(String sourceUrl) {
            return add("source.url", sourceUrl);
        }

        public TaboolaAPIRequestBuilder setUserSession(String userSession) {
            return add("user.session", userSession);
        }

        public TaboolaAPIRequestBuilder setVisibility(boolean visible) {
            // Adds the text "true" or "false".
            return add("rec.visible", String.valueOf(visible));
        }

        public TaboolaAPIRequestBuilder setResponseId(String responseId) {
            return add("response.id", responseId);
        }

        public TaboolaAPIRequestBuilder setResponseSession(String responseSession) {
            return add("response.session", responseSession);
        }

        /**
         * A parameter without a value is left out.
         */
        private TaboolaAPIRequestBuilder add(String name, String value) {
            if (value != null) {
                // Parameters keep the order of the calls. Calling a setter twice adds the
                // parameter twice instead of replacing it.
                query.appendQueryParameter(name, value);
            }
            return this;
        }

        public TaboolaAPIRequest build(Response.Listener<TaboolaResponse> listener, Response.ErrorListener errorListener) {
            // Example: format "api/%s/get?", publisher id "p1" and site "news" give
            // "api/p1/get?app.type=mobile&app.name=news".
            String url = String.format(requestType, publisherId) + query.build().getEncodedQuery();
            return new TaboolaAPIRequest(url, listener, errorListener);
        }

        /**
         * Builds a request whose answer nobody reads.
         */
        public TaboolaAPIRequest build() {
            return build(null, null);
        }
    }
}
