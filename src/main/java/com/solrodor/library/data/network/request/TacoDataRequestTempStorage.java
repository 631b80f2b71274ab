package com.solrodor.library.data.network.request;

import android.content.Context;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * Holds a downloaded taco response, with its charset and ETag, until its metadata job has parsed
 * it.
 */
public interface TacoDataRequestTempStorage {

    /**
     * Keeps the body under the key, together with the charset and ETag from the response headers.
     */
    void storeRequest(Context context, String key, InputStream in, Map<String, String> headers) throws IOException;

    Reader readRequest(Context context, String key, String charset) throws FileNotFoundException, UnsupportedEncodingException;

    boolean deleteRequest(Context context, String key);

    boolean isRequestStored(Context context, String key);

    /**
     * The charset and ETag are the ones stored with the body of the same key.
     */
    String getCharset(Context context, String key);

    String getEtag(Context context, String key);
}
