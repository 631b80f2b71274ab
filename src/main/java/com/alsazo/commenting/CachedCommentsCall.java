/*
 * Deferred cache lookup for CommentCache.getComments. At subscription it resolves every requested
 * thread id from the cache and emits one CommentStreamInfo built from the results. If any id is
 * missing it returns an empty observable, so the caller can fall back to a remote fetch.
 */
package com.alsazo.commenting;

import com.alsazo.commenting.gigya.response.CommentStreamInfo;
import com.alsazo.commenting.model.CommentAuthor;
import com.alsazo.commenting.model.CommentData;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import rx.functions.Func0;

final class CachedCommentsCall implements Func0 {
    private final CommentCache cache;
    private final List ids;

    private CachedCommentsCall(CommentCache cache, List ids) {
        this.cache = cache;
        this.ids = ids;
    }

    public static Func0 create(CommentCache cache, List ids) {
        return new CachedCommentsCall(cache, ids);
    }

    @Override
    public Object call() {
        Map<String, CommentAuthor> authors = new HashMap<>();
        Iterator iterator = ids.iterator();

        CommentData data;
        while (iterator.hasNext()) {
            String id = (String) iterator.next();
            CommentAuthor author = this.cache.getCachedThread(id);
            // a single miss means the cache cannot answer the whole request
            if (author == null) {
                return rx.Observable.empty();
            }
            authors.put(id, author);
        }

        // Example: ids [a, b] both cached give one value holding two entries; an empty id list
        // emits one value with an empty map.
        data = new CommentStreamInfo(authors);
        return rx.Observable.just(data);
    }
}
