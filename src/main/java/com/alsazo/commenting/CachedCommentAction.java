/*
 * Emission source for CommentCache.getComment. On subscription it looks up one cached page by
 * comment id in the thread's page map and emits it if found, then completes.
 */
package com.alsazo.commenting;

import com.alsazo.commenting.model.CommentThread;
import java.util.Map;
import rx.functions.Action1;
import rx.Emitter;

final class CachedCommentAction implements Action1 {

    private final CommentCache cache;
    private final String threadId;
    private final String commentId;

    private CachedCommentAction(CommentCache cache, String threadId, String commentId) {
        this.cache = cache;
        this.threadId = threadId;
        this.commentId = commentId;
    }

    public static Action1 create(CommentCache cache, String threadId, String commentId) {
        return new CachedCommentAction(cache, threadId, commentId);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void call(Object emitterObj) {
        Emitter emitter = (Emitter) emitterObj;
        Map<String, CommentThread> cached = this.cache.getCachedComments(this.threadId);
        // getCachedComments creates an empty page state for an unknown thread, so the map here is
        // never null.
        CommentThread comment = cached.get(this.commentId);
        // A miss completes without emitting, so a caller's switchIfEmpty falls through to the
        // remote fetch.
        if (comment != null) {
            emitter.onNext(comment);
        }

        emitter.onCompleted();
    }
}
