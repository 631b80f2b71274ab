/*
 * Gson target for a comments.getComments reply, read through the CommentThread interface. Its
 * fields are filled from the JSON keys "next", "hasMore" and "comments".
 */
package com.alsazo.commenting.gigya.response;

import com.google.gson.annotations.SerializedName;
import com.alsazo.commenting.model.CommentThread;

import java.util.List;

public class CommentsPageResponse implements CommentThread {

    @SerializedName("next")
    private String next;

    @SerializedName("hasMore")
    private Boolean hasMore;

    @SerializedName("comments")
    private List<CommentResponse> comments;

    @Override
    public List getComments() {
        return comments;
    }

    @Override
    public boolean hasMore() {
        return hasMore;
    }

    @Override
    public String getNextCursor() {
        // The "next" value is handed out as the cursor for the following page.
        return next;
    }
}
