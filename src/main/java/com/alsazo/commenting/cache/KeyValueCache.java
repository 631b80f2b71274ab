/*
 * Minimal get and put store; get accepts a key of any type, as Map.get does.
 */
package com.alsazo.commenting.cache;

public interface KeyValueCache<K, V> {

    V get(Object key);

    void put(K key, V value);
}
