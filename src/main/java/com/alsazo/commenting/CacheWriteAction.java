package com.alsazo.commenting;

import java.util.Map;
import rx.b.b_2;

/**
 * Per-entry step that stores one author under its thread id; entries must be Map.Entry values.
 */
final class CacheWriteAction implements b_2 {
    private final CommentCache cache;

    private CacheWriteAction(CommentCache cache) {
        this.cache = cache;
    }

    public static b_2 create(CommentCache cache) {
        return new CacheWriteAction(cache);
    }

    @Override
    public void a(Object dataObj) {
        Map.Entry entry = (Map.Entry) dataObj;
        this.cache.putCachedThread(entry);
    }
}
