/*
 * Converts UTC timestamps of the form yyyy-MM-dd'T'HH:mm:ss.SSS followed by a literal Z into
 * either relative text, produced by RelativeTimeFormatter, or an upper-cased absolute date and
 * time. Both paths parse with the same ISO pattern. When parsing fails, they log through Timber
 * and return an empty string.
 */
package com.solrodor.news.utils.timestamps;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class IsoTimestampFormatter implements TimestampFormatter {
    public static final String TAG = IsoTimestampFormatter.class.getSimpleName();

    /**
     * SimpleDateFormat instances are not thread-safe, and each instance shares one pair across
     * all calls.
     */
    private SimpleDateFormat displayFormat;
    private SimpleDateFormat isoFormat;
    private RelativeTimeFormatter relativeFormatter;

    public IsoTimestampFormatter(RelativeTimeFormatter relativeFormatter) {
        this.relativeFormatter = relativeFormatter;
        // No time zone is set here, so absolute times are shown in the device's default zone.
        displayFormat = new SimpleDateFormat("d MMM yyyy hh:mm a", Locale.UK);
        isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.UK);
        // The Z in the pattern is only a literal, so UTC must be set explicitly; otherwise the
        // input would be read as local time.
        isoFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @Override
    public String formatRelative(String rawTimestamp) {
        return toRelative(rawTimestamp);
    }

    @Override
    public String formatAbsolute(String rawTimestamp) {
        return toAbsolute(rawTimestamp);
    }

    private String toRelative(String timestamp) {
        String output = "";
        try {
            Date parsed = parseIso(timestamp);
            output = relativeFormatter.format(parsed);
        } catch (ParseException e) {
            timber.log.Timber.e("Error parsing timestamp " + e);
        }
        return output;
    }

    private String toAbsolute(String timestamp) {
        String formatted = "";
        try {
            Date parsed = parseIso(timestamp);
            formatted = displayFormat.format(parsed);
        } catch (ParseException e) {
            timber.log.Timber.e("Error parsing timestamp " + e);
        }
        // Upper-casing turns the month abbreviation and the am/pm marker into capitals, so "pm"
        // becomes "PM". An empty result stays empty.
        return formatted.toUpperCase(Locale.UK);
    }

    private Date parseIso(String timestamp) throws ParseException {
        return isoFormat.parse(timestamp);
    }
}
