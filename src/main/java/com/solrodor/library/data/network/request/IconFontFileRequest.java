/*
 * Fetches a font file, unpacking it when it arrives gzip-encoded, saves it through IconFontFiles
 * and hands the bytes to a RequestFuture that a caller can wait on.
 */
package com.solrodor.library.data.network.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.RequestFuture;
import com.solrodor.library.MirrorInitializer;
import com.solrodor.library.utils.IconFontFiles;

import java.io.IOException;

/**
 * Downloads the icon font the configuration names and saves it as the app's dynamic icon font.
 */
public class IconFontFileRequest extends GzipSupportedRequest<byte[]> {

    public IconFontFileRequest(String url, RequestFuture<byte[]> future) {
        // The future is passed as both listener and error listener, because RequestFuture
        // implements both interfaces.
        super(Method.GET, url, future, future);
    }

    @Override
    protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
        try {
            byte[] font = getBody(response);
            IconFontFiles.saveIconFont(MirrorInitializer.getContext(), font);
            return Response.success(font, HttpHeaderParser.parseCacheHeaders(response));
        } catch (IOException e) {
            // An IOException, such as one from a broken gzip body, becomes a VolleyError, so
            // waiting on the future fails and returns no bytes.
            return Response.error(new VolleyError(e));
        }
    }
}
