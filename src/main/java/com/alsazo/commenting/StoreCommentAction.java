/*
 * Success hook on GigyaCommentService.fetchComment. It stores each page the remote emits under the
 * captured thread and comment ids via CommentCache.putComment, which also clears the thread's
 * pending-fetch flag. It reaches the cache through the service's package-visible field.
 */
package com.alsazo.commenting;

import com.alsazo.commenting.model.CommentThread;
import rx.functions.Action1;

final class StoreCommentAction implements Action1 {

    private final GigyaCommentService service;
    private final String threadId;
    private final String commentId;

    private StoreCommentAction(GigyaCommentService service, String threadId, String commentId) {
        this.service = service;
        this.threadId = threadId;
        this.commentId = commentId;
    }

    public static Action1 create(GigyaCommentService service, String threadId, String commentId) {
        return new StoreCommentAction(service, threadId, commentId);
    }

    @Override
    public void call(Object commentObj) {
        this.service.cache.putComment(this.threadId, this.commentId, (CommentThread) commentObj);
    }
}
