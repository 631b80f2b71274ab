/*
 * Defines how a raw timestamp string is turned into relative or absolute display text.
 */
package com.solrodor.news.utils.timestamps;

public interface TimestampFormatter {
    String formatRelative(String rawTimestamp);
    String formatAbsolute(String rawTimestamp);
}
