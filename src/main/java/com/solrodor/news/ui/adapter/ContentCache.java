/*
 * Maps each CacheType key to a Guava cache keyed by Content. Providers register a cache under
 * their key; get and put go to the cache registered for a type, and clearCaches empties and
 * unregisters them all. An unregistered type gives null on get and silently drops puts.
 */
package com.solrodor.news.ui.adapter;

import com.google.common.cache.Cache;
import com.solrodor.library.data.data.Content;

public class ContentCache {

  private android.support.v4.util.ArrayMap<Integer, Cache> caches = new android.support.v4.util.ArrayMap<>();

  public static final class CacheType {
    public static final Integer INSTAGRAM_VIEWS = 0;
    public static final Integer BRIGHTCOVE_VIDEOS = 1;
    public static final Integer YOUTUBE_THUMBNAILS = 2;
    public static final Integer AD_VIEWS = 3;
  }

  public interface CacheProvider<T> {
    Integer getKey();

    Cache<Content, T> getCache();
  }

  /**
   * The first provider for a key wins; a later provider with the same key is ignored, so its cache
   * is never used.
   */
  public void registerCache(CacheProvider cacheProvider) {
    if (!caches.containsKey(cacheProvider.getKey())) {
      caches.put(cacheProvider.getKey(), cacheProvider.getCache());
    }
  }

  /**
   * After this every key is unregistered, so gets return null and puts are dropped until providers
   * register again.
   */
  public void clearCaches() {
    if (!caches.isEmpty()) {
      for (Cache cache : caches.values()) {
        cache.invalidateAll();
      }
      caches.clear();
    }
  }

  public <T> T getCachedValue(Integer cacheType, Content content) {
    Cache<Content, T> cache = getCache(cacheType);
    return cache == null ? null : cache.getIfPresent(content);
  }

  public <T> void putCachedValue(Integer cacheType, Content content, T cachedValue) {
    Cache<Content, T> cache = getCache(cacheType);
    if (cache != null) {
      cache.put(content, cachedValue);
    }
  }

  private <T> Cache<Content, T> getCache(Integer cacheType) {
    return caches.get(cacheType);
  }
}
