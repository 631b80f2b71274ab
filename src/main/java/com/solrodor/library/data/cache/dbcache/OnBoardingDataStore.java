/*
 * Loads the onboarding pages once through the TacoHelper in ObjectGraph and keeps them under one
 * fixed key. The cache therefore holds at most one entry, and every later get returns the same
 * OnBoarding.
 */
package com.solrodor.library.data.cache.dbcache;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.solrodor.library.ObjectGraph;
import com.solrodor.library.data.cache.dbcache.dbhelper.TacoHelper;
import com.solrodor.library.data.data.tacos.OnBoarding;

import java.util.concurrent.ExecutionException;

/**
 * Caches the onboarding pages read from the database.
 */
public class OnBoardingDataStore {

    private static final String KEY = "on_boarding";

    private final LoadingCache<String, OnBoarding> cache = CacheBuilder.newBuilder()
            .build(new CacheLoader<String, OnBoarding>() {
                @Override
                public OnBoarding load(String key) {
                    return new OnBoarding(new ObjectGraph().get(TacoHelper.class).getOnBoardingPages());
                }
            });

    /**
     * A checked exception from the loader surfaces as ExecutionException; nothing is cached then,
     * so the next call tries again.
     */
    public OnBoarding get() throws ExecutionException {
        return cache.get(KEY);
    }
}
