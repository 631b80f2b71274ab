/*
 * flatMap step of GigyaCommentService.fetchComments: each remote CommentData is replaced by the
 * cacheComments observable, which writes its entries to the cache and then re-emits the data.
 */
package com.alsazo.commenting;

import com.alsazo.commenting.model.CommentData;
import rx.functions.Func1;

final class StoreThreadsFunc implements Func1 {
    private final CommentCache cache;

    private StoreThreadsFunc(CommentCache cache) {
        this.cache = cache;
    }

    public static Func1 create(CommentCache cache) {
        return new StoreThreadsFunc(cache);
    }

    @Override
    public Object call(Object commentData) {
        return this.cache.cacheComments((CommentData) commentData);
    }
}
