/*
 * Keeps each taco's article list in memory so repeated reads skip the database: the first
 * getObject for a key loads the list through ArticleTypeHelper, later calls get the stored list
 * back, and invalidate drops it so the next call reloads.
 */
package com.solrodor.library.data.cache.dbcache;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.solrodor.library.ObjectGraph;
import com.solrodor.library.data.cache.dbcache.dbhelper.ArticleTypeHelper;
import com.solrodor.library.data.data.ArticleUi;

import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * Caches each taco's articles read from the database, in the taco's order, by taco key.
 */
public class TacoArticlesDataStore {

    /**
     * No size or time limit is set, so an entry lives until invalidate removes it.
     */
    private final LoadingCache<String, List<ArticleUi>> cache = CacheBuilder.newBuilder()
            .build(new CacheLoader<String, List<ArticleUi>>() {
                @Override
                public List<ArticleUi> load(String tacoKey) {
                    return new ObjectGraph().get(ArticleTypeHelper.class).getArticles(tacoKey);
                }
            });

    public List<ArticleUi> getObject(String tacoKey) throws ExecutionException {
        return cache.get(tacoKey);
    }

    public void invalidate(String tacoKey) {
        cache.invalidate(tacoKey);
    }
}
