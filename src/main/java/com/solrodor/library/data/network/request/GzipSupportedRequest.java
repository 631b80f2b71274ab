package com.solrodor.library.data.network.request;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.solrodor.library.ObjectGraph;
import com.solrodor.library.utils.GeneralUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * A request that asks the server for a gzip-compressed body, unless the subclass turns that off
 * with {@link #isGzipRequest()}, and delivers its result to the listener.
 */
public abstract class GzipSupportedRequest<T> extends Request<T> {

    protected final ObjectGraph objectGraph = new ObjectGraph();

    private final Response.Listener<T> listener;

    public GzipSupportedRequest(int method, String url, Response.Listener<T> listener,
            Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    /**
     * Package-private, so only request classes in this package can turn gzip off.
     */
    boolean isGzipRequest() {
        return true;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        if (!isGzipRequest()) {
            return super.getHeaders();
        }
        // Volley's default header map is empty and cannot be changed, so a new map is filled.
        Map<String, String> headers = new HashMap<>(super.getHeaders());
        headers.put("Accept-Encoding", "gzip");
        return headers;
    }

    /**
     * @return the response body, decompressed when the server sent it gzip-encoded
     */
    protected byte[] getBody(NetworkResponse response) throws IOException {
        // Calling equalsIgnoreCase on the constant also treats a missing Content-Encoding header
        // as uncompressed.
        if (!"gzip".equalsIgnoreCase(response.headers.get("Content-Encoding"))) {
            return response.data;
        }
        GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(response.data));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            // The whole decompressed body is held in memory.
            GeneralUtils.copyToLong(in, out);
        } finally {
            // Closing the gzip stream also closes the byte array stream under it. out holds no
            // resource and needs no closing.
            GeneralUtils.closeQuietly(in);
        }
        return out.toByteArray();
    }

    /**
     * A request queued only to warm the cache has no listener.
     */
    @Override
    protected void deliverResponse(T response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
