/*
 * Fetches one page of comments for an article. The article id and cursor become Gigya parameters,
 * GigyaRequest sends them as comments.getComments, and CommentsPageMapper turns the reply into a
 * CommentThread.
 */
package com.alsazo.commenting.gigya.request;

import com.gigya.socialize.GSObject;
import com.gigya.socialize.android.GSAPI;
import com.alsazo.commenting.gigya.CommentsPageMapper;
import com.alsazo.commenting.model.CommentThread;

import rx.Observable;

/**
 * Call Gigya's comments.getComments API.
 */
public class CommentsRequest extends GigyaRequest {

    private final CommentsPageMapper commentsMapper;

    public CommentsRequest(GSAPI client, CommentsPageMapper commentsMapper) {
        super(client);
        this.commentsMapper = commentsMapper;
    }

    public Observable<CommentThread> getComments(String articleId, String cursor) {
        GSObject request = buildParams(articleId, cursor);
        return super
                .sendRequest("comments.getComments", request)
                .map(commentsMapper);
    }

    private GSObject buildParams(String articleId, String cursor) {
        GSObject request = new GSObject();
        request.put("categoryID", "News");
        // The article id is sent as its stream id, so "123" becomes "mirror-123".
        request.put("streamID", toStreamId(articleId));
        request.put("start", cursor);
        // Thread count and depth per page are both fixed at 5.
        request.put("threadLimit", 5);
        request.put("threadDepth", 5);
        return request;
    }
}
