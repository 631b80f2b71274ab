/*
 * Error hook on GigyaCommentService.fetchComment. Any failure clears the thread's fetchPending
 * flag, so later getComment calls try the cache first and reach the remote only on a miss.
 */
package com.alsazo.commenting;

import rx.functions.Action1;

final class MarkErrorAction implements Action1 {

    private final GigyaCommentService service;
    private final String threadId;

    private MarkErrorAction(GigyaCommentService service, String threadId) {
        this.service = service;
        this.threadId = threadId;
    }

    public static Action1 create(GigyaCommentService service, String threadId) {
        return new MarkErrorAction(service, threadId);
    }

    @Override
    public void call(Object throwable) {
        this.service.cache.setNeedsFetch(this.threadId, false);
    }
}
