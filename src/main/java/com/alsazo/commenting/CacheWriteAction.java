/*
 * Rx side-effect used by CommentCache.cacheComments: each emitted entry of thread id to stream
 * details is written into the cache through putCachedThread.
 */
package com.alsazo.commenting;

import java.util.Map;
import rx.functions.Action1;

final class CacheWriteAction implements Action1 {
    private final CommentCache cache;

    private CacheWriteAction(CommentCache cache) {
        this.cache = cache;
    }

    public static Action1 create(CommentCache cache) {
        return new CacheWriteAction(cache);
    }

    @Override
    public void call(Object entryObj) {
        Map.Entry entry = (Map.Entry) entryObj;
        this.cache.putCachedThread(entry);
    }
}
