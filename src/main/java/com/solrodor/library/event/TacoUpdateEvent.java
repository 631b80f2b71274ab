package com.solrodor.library.event;

/**
 * Posted when a taco's data starts loading (loading true) and when it has been stored (false).
 */
public class TacoUpdateEvent {
    private final String tacoKey;
    /**
     * Subscribers match the start and end of one taco's load by the key.
     */
    private final boolean loading;

    public TacoUpdateEvent(String tacoKey, boolean loading) {
        this.tacoKey = tacoKey;
        this.loading = loading;
    }

    public String getTacoKey() {
        return tacoKey;
    }

    public boolean isLoading() {
        return loading;
    }
}
