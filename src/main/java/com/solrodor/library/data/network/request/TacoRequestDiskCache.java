/*
 * Keeps a response body as a file in the app cache directory named by the key, and its charset and
 * ETag in a SharedPreferences file named after TAG, under key plus "_charset" and key plus
 * "_etag". storeRequest replaces any earlier entry, and deleteRequest clears the file and both
 * preference keys. readRequest decodes the file with whatever charset the caller passes;
 * getCharset returns the one stored with it.
 */
package com.solrodor.library.data.network.request;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.toolbox.HttpHeaderParser;
import com.solrodor.library.utils.FileUtils;

import app.logging.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.util.Map;

public class TacoRequestDiskCache implements TacoDataRequestTempStorage {
    private static final String TAG = TacoRequestDiskCache.class.getSimpleName();

    public static final String KEY_SUFFIX_ETAG = "_etag";
    public static final String KEY_SUFFIX_CHARSET = "_charset";

    @Override
    public void storeRequest(Context context, String key, InputStream in, Map<String, String> headers) throws IOException {
        // The earlier file and its preference keys are removed before the new body is written.
        if (isRequestStored(context, key)) {
            deleteRequest(context, key);
        }
        // The body is written before the headers. If writing throws IOException, no headers are
        // saved and the earlier entry is already gone.
        storeRequestToStorage(context, in, key);
        storeHeaderFields(context, headers, key);
    }

    private void storeHeaderFields(Context context, Map<String, String> headers, String key) {
        String charset = parseCharset(headers);
        String etag = parseEtag(headers);
        storeSharedPreferences(context, key, charset, etag);
    }

    private void storeSharedPreferences(Context context, String key, String charset, String etag) {
        // apply() writes to disk in the background but updates the in-memory preferences at once,
        // so reads in this process see the new values.
        SharedPreferences prefs = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(getKeyEtag(key), etag);
        editor.putString(getKeyCharset(key), charset);
        editor.apply();
    }

    private String parseCharset(Map<String, String> headers) {
        // Volley's parseCharset returns ISO-8859-1 when Content-Type names no charset.
        return HttpHeaderParser.parseCharset(headers);
    }

    private String parseEtag(Map<String, String> headers) {
        // The lookup is case-sensitive. A missing ETag is stored as "", so after a store getEtag
        // returns "" rather than null.
        String eTag = headers.get("ETag");
        return eTag == null ? "" : eTag;
    }

    private void storeRequestToStorage(Context context, InputStream data, String key) throws IOException {
        // The key is used directly as a file name in the cache directory, so it must be valid as
        // one.
        File outputFile = new File(context.getCacheDir(), key);
        FileUtils.writeToFile(data, outputFile);
    }

    @Override
    public Reader readRequest(Context context, String key, String charset) throws FileNotFoundException, UnsupportedEncodingException {
        File input = new File(context.getCacheDir(), key);
        // Throws FileNotFoundException when nothing is stored under the key. The caller owns the
        // returned reader and must close it.
        InputStream inputStream = new FileInputStream(input);
        return new InputStreamReader(inputStream, charset);
    }

    @Override
    public boolean deleteRequest(Context context, String key) {
        // delete() returns false when the file is absent. The preference keys are cleared either
        // way, and the result reflects only the file.
        boolean success = new File(context.getCacheDir(), key).delete();
        Logger.debug(key + " temp file deleted=" + success);

        SharedPreferences prefs = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(getKeyCharset(key));
        editor.remove(getKeyEtag(key));
        editor.apply();
        Logger.debug(key + " shared prefs cleared.");
        return success;
    }

    @Override
    public boolean isRequestStored(Context context, String key) {
        // Any exception from the file check counts as not stored.
        boolean result = false;
        try {
            result = new File(context.getCacheDir(), key).exists();
        } catch (Exception e) {
            //swallow this exception
        }
        return result;
    }

    @Override
    public String getCharset(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        String charsetKey = getKeyCharset(key);
        // Null means no charset was ever stored for this key. The "" default is never used,
        // because contains is checked first.
        return !prefs.contains(charsetKey) ? null : prefs.getString(charsetKey, "");
    }

    @Override
    public String getEtag(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        String etagKey = getKeyEtag(key);
        return !prefs.contains(etagKey) ? null : prefs.getString(etagKey, "");
    }

    private static String getKeyCharset(String key) {
        return key + KEY_SUFFIX_CHARSET;
    }

    private static String getKeyEtag(String key) {
        return key + KEY_SUFFIX_ETAG;
    }
}
