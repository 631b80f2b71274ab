package com.solrodor.library;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Type-keyed registry of the app's services. Every instance reads and writes the same process-wide
 * map, so a service registered at start-up is found through any {@code new ObjectGraph()}, from any
 * thread.
 */
public class ObjectGraph {

    private static final Map<Class<?>, Object> REGISTRY = new ConcurrentHashMap<>();

    public <T> void register(Class<T> type, T instance) {
        // A second register for the same type replaces the first. A null instance throws, as
        // ConcurrentHashMap takes no null values.
        REGISTRY.put(type, instance);
    }

    /**
     * @return the instance registered under {@code type}, or null when there is none
     */
    public <T> T get(Class<T> type) {
        return type.cast(REGISTRY.get(type));
    }
}
