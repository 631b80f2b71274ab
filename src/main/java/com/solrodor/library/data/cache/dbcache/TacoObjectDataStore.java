/*
 * Keeps tacos in memory by key: getObject loads a missing one through TacoHelper and stores it,
 * getIfPresent only looks without loading, and invalidate makes the next getObject read the
 * database again.
 */
package com.solrodor.library.data.cache.dbcache;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.solrodor.library.ObjectGraph;
import com.solrodor.library.data.cache.dbcache.dbhelper.TacoHelper;
import com.solrodor.library.data.data.Taco;

import java.util.concurrent.ExecutionException;

/**
 * Caches each taco read from the database, by key.
 */
public class TacoObjectDataStore {

    private final LoadingCache<String, Taco> cache = CacheBuilder.newBuilder()
            .build(new CacheLoader<String, Taco>() {
                @Override
                public Taco load(String tacoKey) throws Exception {
                    Taco taco = new ObjectGraph().get(TacoHelper.class).getTaco(tacoKey);
                    // A key with no stored taco fails the load instead of caching null; Guava
                    // stores nothing for a failed load, so a later call tries the database again,
                    // and since this exception is unchecked, getObject surfaces it as
                    // UncheckedExecutionException rather than ExecutionException.
                    if (taco == null) {
                        throw new IllegalArgumentException("No taco stored for " + tacoKey);
                    }
                    return taco;
                }
            });

    public Taco getObject(String tacoKey) throws ExecutionException {
        return cache.get(tacoKey);
    }

    /**
     * @return the cached taco, or null when it is not loaded
     */
    public Taco getIfPresent(String tacoKey) {
        return cache.getIfPresent(tacoKey);
    }

    public void invalidate(String tacoKey) {
        cache.invalidate(tacoKey);
    }
}
