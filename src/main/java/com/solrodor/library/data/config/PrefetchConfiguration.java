package com.solrodor.library.data.config;

/**
 * The "prefetch" object of the taco list, read by Gson.
 */
public class PrefetchConfiguration {

    /**
     * Set by Gson from the JSON field of the same name; null when the field is absent.
     */
    private String iconsFontFileUrl;

    public String getIconsFontFileUrl() {
        return iconsFontFileUrl;
    }
}
