/*
 * Memoises each article's content list, keyed by taco and article, in a Guava LoadingCache and
 * hands it out as an RxJava Single. A miss loads through the ContentTypeHelper registered in
 * ObjectGraph. An entry stays until invalidate drops it, and the next read then goes to the
 * database again.
 */
package com.solrodor.library.data.cache.dbcache;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.solrodor.library.ObjectGraph;
import com.solrodor.library.data.cache.dbcache.dbhelper.ContentTypeHelper;
import com.solrodor.library.data.data.Content;
import com.solrodor.library.data.data.TacoArticleKey;

import java.util.List;
import java.util.concurrent.Callable;

import rx.Single;

/**
 * Caches each article's content blocks read from the database, by taco and article.
 */
public class ArticleContentDataStore {

    private final LoadingCache<TacoArticleKey, List<Content>> cache = CacheBuilder.newBuilder()
            .build(new CacheLoader<TacoArticleKey, List<Content>>() {
                @Override
                public List<Content> load(TacoArticleKey key) {
                    // The helper is looked up at load time, so it must be registered before the
                    // first read; a null list makes Guava throw instead of caching.
                    return new ObjectGraph().get(ContentTypeHelper.class).getContents(key.getArticleId(),
                            key.getTacoKey());
                }
            });

    /**
     * @return a Single that reads the blocks when subscribed
     */
    public Single<List<Content>> getObjectObservable(final TacoArticleKey key) {
        // fromCallable defers the read to subscription, on the subscribing thread, and delivers a
        // load failure as onError.
        return Single.fromCallable(new Callable<List<Content>>() {
            @Override
            public List<Content> call() throws Exception {
                return cache.get(key);
            }
        });
    }

    public void invalidate(TacoArticleKey key) {
        cache.invalidate(key);
    }
}
