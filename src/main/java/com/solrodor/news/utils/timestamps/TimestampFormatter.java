package com.solrodor.news.utils.timestamps;

/**
 * Converts raw timestamp strings into relative or absolute display text.
 */
public interface ContentStoreApi {
    String formatRelative(String rawTimestamp);
    String formatAbsolute(String rawTimestamp);
}
