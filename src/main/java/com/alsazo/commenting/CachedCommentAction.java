package com.alsazo.commenting;

import com.alsazo.commenting.model.CommentThread;
import java.util.Map;
import rx.b.b_2;
import rx.c_2;

/**
 * Emits the cached comment if present, then completes; a miss completes with no item.
 */
final class CachedCommentAction implements b_2 {

    private final CommentCache cache;
    private final String threadId;
    private final String commentId;

    private CachedCommentAction(CommentCache cache, String threadId, String commentId) {
        this.cache = cache;
        this.threadId = threadId;
        this.commentId = commentId;
    }

    public static b_2 create(CommentCache cache, String threadId, String commentId) {
        return new CachedCommentAction(cache, threadId, commentId);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void a(Object subObj) {
        c_2 sub = (c_2) subObj;
        Map<String, CommentThread> cached = this.cache.getCachedComments(this.threadId);
        CommentThread comment = (CommentThread) cached.get(this.commentId);
        if (comment != null) {
            sub.a_(comment);
        }

        // Called on both paths so callers can fall back to another source on an empty result.
        sub.q_();
    }
}
