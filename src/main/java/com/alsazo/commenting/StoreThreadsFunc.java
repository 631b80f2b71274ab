package com.alsazo.commenting;

import com.alsazo.commenting.model.CommentData;
import rx.b.f_2;

/**
 * Turns fetched data into the cache write, which emits the same data after storing its authors.
 */
final class StoreThreadsFunc implements f_2 {
    private final CommentCache cache;

    private StoreThreadsFunc(CommentCache cache) {
        this.cache = cache;
    }

    public static f_2 create(CommentCache cache) {
        return new StoreThreadsFunc(cache);
    }

    @Override
    public Object a(Object commentData) {
        return this.cache.cacheComments((CommentData) commentData);
    }
}
