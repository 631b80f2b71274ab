package com.solrodor.library;

/**
 * Per-flavor switches for optional integrations. The defaults turn Taboola off, since no Taboola
 * account is configured; a flavor enables it by overriding these methods.
 */
public class FeatureFlags {

    /**
     * Callers check this before reading the key and publisher id, which are null by default.
     */
    public boolean isTaboolaEnabled() {
        return false;
    }

    public String getTaboolaApiKey() {
        return null;
    }

    public String getTaboolaPublisherId() {
        return null;
    }
}
