package com.alsazo.commenting.cache;

/**
 * Makes the key-value caches that CommentCache keeps its data in.
 */
public interface CacheFactory {

    /**
     * Each entry's lifetime comes from the config passed in.
     */
    KeyValueCache create(CacheConfig config);

    /**
     * How long an entry may be kept.
     */
    class CacheConfig {

        /**
         * In milliseconds; nothing here checks it for zero or a negative value.
         */
        private final long timeoutMillis;

        public CacheConfig(long timeoutMillis) {
            this.timeoutMillis = timeoutMillis;
        }

        public long getTimeoutMillis() {
            return timeoutMillis;
        }
    }
}
