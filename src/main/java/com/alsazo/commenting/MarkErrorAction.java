package com.alsazo.commenting;

import rx.b.b_2;

/**
 * On a fetch error, clears the pending flag, so the next request reads whatever is still cached.
 */
final class MarkErrorAction implements b_2 {

    private final GigyaCommentService service;
    private final String threadId;

    private MarkErrorAction(GigyaCommentService service, String threadId) {
        this.service = service;
        this.threadId = threadId;
    }

    public static b_2 create(GigyaCommentService service, String threadId) {
        return new MarkErrorAction(service, threadId);
    }

    @Override
    public void a(Object throwable) {
        this.service.cache.setNeedsFetch(this.threadId, false);
    }
}
