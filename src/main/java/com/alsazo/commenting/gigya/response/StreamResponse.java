package com.alsazo.commenting.gigya.response;

import com.google.gson.annotations.SerializedName;
import com.alsazo.commenting.model.CommentAuthor;

/**
 * Gson binding for the info of one comment stream, read through CommentAuthor: its comment count,
 * stream status and article id.
 */
public class StreamResponse implements CommentAuthor {

    /**
     * Requests name a stream "mirror-" + article id (GigyaRequest.toStreamId).
     */
    private static final String STREAM_ID_PREFIX = "mirror-";

    @SerializedName("streamID")
    private String streamId;

    /**
     * A missing count stays 0.
     */
    @SerializedName("commentCount")
    private int commentCount;

    @SerializedName("streamStatus")
    private String streamStatus;

    @Override
    public int getCommentCount() {
        return commentCount;
    }

    @Override
    public String getStreamStatus() {
        return streamStatus;
    }

    /**
     * The article id, under which callers look the stream up.
     */
    @Override
    public String getArticleId() {
        // Strips the prefix, so "mirror-12345" gives "12345"; an id without the prefix comes back
        // whole.
        return streamId.startsWith(STREAM_ID_PREFIX) ? streamId.substring(STREAM_ID_PREFIX.length()) : streamId;
    }
}
