package com.solrodor.library.data.network.request;

import android.net.Uri;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.solrodor.library.MirrorInitializer;
import com.solrodor.library.ObjectGraph;
import com.solrodor.library.data.config.ConfigurationManager;
import com.solrodor.library.data.data.Taco;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * Downloads the articles of one taco from {@code <articlesUrl>/<tacoKey>} and keeps the body in
 * the temporary storage for {@link com.solrodor.library.data.jobs.TacoMetadataJob}. Volley's cache
 * sends the stored ETag back, so an unchanged taco is answered with 304 and nothing is stored.
 */
public class TacoDataRequest extends GzipSupportedRequest<Taco> {

    private final Taco taco;
    private final TacoDataRequestTempStorage tempStorage = new TacoRequestDiskCache();

    public TacoDataRequest(Taco taco, Response.Listener<Taco> listener, Response.ErrorListener errorListener) {
        // taco must not be null, as its key is read before the field is set.
        super(Method.GET, getTacoUrl(taco.getKey()), listener, errorListener);
        this.taco = taco;
    }

    private static String getTacoUrl(String tacoKey) {
        String articlesUrl = new ObjectGraph().get(ConfigurationManager.class).getArticlesUrl();
        // E.g. key news gives <articlesUrl>/news; the key is percent-encoded as one segment.
        return Uri.parse(articlesUrl).buildUpon().appendPath(tacoKey).build().toString();
    }

    @Override
    protected Response<Taco> parseNetworkResponse(NetworkResponse response) {
        // On 304 the temporary data stored earlier is left as it is, and the taco is still
        // delivered as a success.
        if (response.statusCode != HttpURLConnection.HTTP_NOT_MODIFIED) {
            try {
                // The headers go along so that the storage can keep the charset and ETag.
                tempStorage.storeRequest(MirrorInitializer.getContext(), taco.getKey(),
                        new ByteArrayInputStream(getBody(response)), response.headers);
            } catch (IOException e) {
                // A failed write becomes this request's Error under the taco key, so listeners
                // learn which taco failed.
                return Response.error(new Error(taco.getKey(), e.getMessage()));
            }
        }
        return Response.success(taco, HttpHeaderParser.parseCacheHeaders(response));
    }

    /**
     * Every failure reaches the listener as this request's Error, also those Volley does not parse.
     */
    @Override
    public void deliverError(VolleyError volleyError) {
        super.deliverError(volleyError instanceof Error ? volleyError : new Error(taco.getKey(), volleyError.toString()));
    }

    /**
     * The error of one taco's request or of its metadata processing.
     */
    public static class Error extends VolleyError {

        private final String tacoKey;

        public Error(String tacoKey, String message) {
            super(message);
            this.tacoKey = tacoKey;
        }

        public String getTacoKey() {
            return tacoKey;
        }
    }
}
