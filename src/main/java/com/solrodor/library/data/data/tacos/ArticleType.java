package com.solrodor.library.data.data.tacos;

/**
 * Article types, by the name the server sends in "data.type".
 */
public enum ArticleType {
    NEWS("news"),
    OPINION("opinion"),
    /**
     * Values keep the server's camel case, as in "liveEvent".
     */
    LIVE_EVENT("liveEvent"),
    LIVE_EVENT_CLONE("liveEventClone");

    private final String value;

    ArticleType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
