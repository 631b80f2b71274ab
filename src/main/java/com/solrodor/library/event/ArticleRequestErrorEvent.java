package com.solrodor.library.event;

import com.android.volley.VolleyError;

/**
 * Posted when a requested article could not be loaded.
 */
public class ArticleRequestErrorEvent {
    private final VolleyError error;

    public ArticleRequestErrorEvent(VolleyError error) {
        this.error = error;
    }

    /**
     * An ArticleContentRequest.Error also names the id or URL that failed.
     */
    public VolleyError getError() {
        return error;
    }

    public String getMessage() {
        return error.getMessage();
    }
}
