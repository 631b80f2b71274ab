package com.solrodor.library.data.network.request;

import android.net.Uri;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.stream.JsonReader;
import com.solrodor.library.ObjectGraph;
import com.solrodor.library.data.cache.dbcache.dbhelper.ArticleTypeHelper;
import com.solrodor.library.data.config.ConfigurationManager;
import com.solrodor.library.parsers.ArticleJsonParser;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;

/**
 * Loads one article, by id or by URL, from {@code <articlesUrl>/<tacoKey>/<id or URL>}, stores it
 * under the taco and delivers it read back from the database.
 */
public class ArticleContentRequest extends GzipSupportedRequest<ArticleRequestResult> {

    private final String tacoKey;
    private final String path;

    public ArticleContentRequest(String tacoKey, String path, Response.Listener<ArticleRequestResult> listener,
            Response.ErrorListener errorListener) {
        // In Java, super(...) must come first, so the URL is built by a static helper before the
        // fields are set.
        super(Method.GET, getArticleUrl(tacoKey, path), listener, errorListener);
        this.tacoKey = tacoKey;
        this.path = path;
    }

    private static String getArticleUrl(String tacoKey, String path) {
        // A static method cannot reach the inherited objectGraph, so it makes its own.
        String articlesUrl = new ObjectGraph().get(ConfigurationManager.class).getArticlesUrl();
        // appendPath percent-encodes each segment, so a URL passed as path stays one segment:
        // tacoKey news and path a/b give <articlesUrl>/news/a%2Fb.
        return Uri.parse(articlesUrl).buildUpon().appendPath(tacoKey).appendPath(path).build().toString();
    }

    @Override
    protected Response<ArticleRequestResult> parseNetworkResponse(NetworkResponse response) {
        try {
            String charset = HttpHeaderParser.parseCharset(response.headers);
            // The charset comes from Content-Type; Volley falls back to ISO-8859-1 when the header
            // names none.
            JsonReader reader = new JsonReader(new InputStreamReader(new ByteArrayInputStream(getBody(response)), charset));
            String articleId = new ArticleJsonParser().parseReader(reader, tacoKey);
            ArticleRequestResult result = new ArticleRequestResult(path,
                    objectGraph.get(ArticleTypeHelper.class).getArticleUiByIdOrUrl(path, articleId));
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new Error(path, String.valueOf(e.getMessage())));
        }
    }

    /**
     * Every failure reaches the listener as this request's Error, also those Volley does not parse.
     */
    @Override
    public void deliverError(VolleyError volleyError) {
        super.deliverError(volleyError instanceof Error ? volleyError : new Error(path, volleyError.toString()));
    }

    /**
     * The error of an article request, naming the id or URL the article was requested by.
     */
    public static class Error extends VolleyError {

        public final String articleId;

        public Error(String articleId, String message) {
            super(message);
            this.articleId = articleId;
        }
    }
}
