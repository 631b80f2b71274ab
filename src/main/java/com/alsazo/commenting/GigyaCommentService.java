/*
 * Combines a remote repository with CommentCache. Reads try the cache first and fall back to the
 * remote, and remote results are written back into the cache on their way to the subscriber.
 */
package com.alsazo.commenting;

import com.alsazo.commenting.gigya.GigyaCommentRepository;
import com.alsazo.commenting.model.CommentData;
import com.alsazo.commenting.model.CommentThread;
import java.util.List;

public class GigyaCommentService implements CommentService {

    private GigyaCommentRepository remote;
    CommentCache cache;

    public GigyaCommentService(GigyaCommentRepository remote, CommentCache cache) {
        this.remote = remote;
        this.cache = cache;
    }

    @SuppressWarnings("ReturnCount")
    @Override
    public rx.Observable<CommentData> getComments(final List<String> threadIds) {
        // fetchComments is called here to build the fallback, but it is subscribed only when the
        // cache emits nothing.
        return cache.getComments(threadIds).switchIfEmpty(fetchComments(threadIds));
    }

    private rx.Observable<CommentData> fetchComments(final List<String> threadIds) {
        rx.Observable<CommentData> fetched = remote.getComments(threadIds);
        return fetched.flatMap(StoreThreadsFunc.create(cache));
    }

    @Override
    public rx.Observable<CommentThread> getComment(String threadId, String commentId) {
        // A thread with fetchPending set skips the cache; otherwise a cache miss still falls back
        // to the remote.
        if (!cache.needsFetch(threadId)) {
            return cache.getComment(threadId, commentId).switchIfEmpty(fetchComment(threadId, commentId));
        } else {

            return fetchComment(threadId, commentId);
        }
    }

    private rx.Observable<CommentThread> fetchComment(String threadId, String commentId) {
        // A successful page is stored, which clears fetchPending; an error also clears it, so the
        // next call reads the cache first.
        return remote.getComment(threadId, commentId).doOnNext(StoreCommentAction.create(this, threadId, commentId)).doOnError(MarkErrorAction.create(this, threadId));
    }

    @Override
    public void invalidate(String threadId) {
        cache.invalidate(threadId);
    }
}
