/*
 * Unbounded KeyValueCache over a plain HashMap. Its factory returns a new, empty instance on each
 * call, so caches it creates share no entries.
 */
package com.alsazo.commenting.cache;

import java.util.HashMap;

public class HashMapCache implements KeyValueCache {

    private HashMap map = new HashMap();

    @Override
    public Object get(Object key) {
        return map.get(key);
    }

    @Override
    public void put(Object key, Object value) {
        map.put(key, value);
    }

    @SuppressWarnings("unchecked")
    public static class HashMapCacheFactory implements CacheFactory {

        @Override
        public KeyValueCache create(CacheConfig config) {
            // config is not read; both overloads produce the same kind of empty cache.
            return create();
        }

        public KeyValueCache create() {
            return new HashMapCache();
        }
    }
}
