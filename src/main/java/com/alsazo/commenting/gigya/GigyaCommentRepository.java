/*
 * Serves CommentService by handing each query to a request object passed in at construction. The
 * Gigya method names, parameters and mapping all live in StreamInfoRequest and CommentsRequest,
 * and invalidate throws UnsupportedOperationException.
 */
package com.alsazo.commenting.gigya;

import com.alsazo.commenting.CommentService;
import com.alsazo.commenting.gigya.request.CommentsRequest;
import com.alsazo.commenting.gigya.request.StreamInfoRequest;
import com.alsazo.commenting.model.CommentData;
import com.alsazo.commenting.model.CommentThread;

import java.util.List;

import rx.Observable;

/**
 * Gigya {@link CommentService} implementation.
 */
public class GigyaCommentRepository implements CommentService {

    private final StreamInfoRequest streamInfoRequest;
    private final CommentsRequest commentsRequest;

    public GigyaCommentRepository(StreamInfoRequest streamInfoRequest, CommentsRequest commentsRequest) {
        this.streamInfoRequest = streamInfoRequest;
        this.commentsRequest = commentsRequest;
    }

    @Override
    public Observable<CommentData> getComments(List<String> articleIds) {
        // All article ids go into one comments.getStreamInfo call, so the Observable emits a
        // single CommentData that covers them all.
        return streamInfoRequest.getStreamInfo(articleIds);
    }

    @Override
    public Observable<CommentThread> getComment(String articleId, String cursor) {
        // The cursor selects which page of the article's comment stream is fetched.
        return commentsRequest.getComments(articleId, cursor);
    }

    @Override
    public void invalidate(String articleId) {
        throw new UnsupportedOperationException();
    }
}
