/*
 * Turns a timestamp with milliseconds and a literal Z into an upper-cased local date of year,
 * abbreviated month and day.
 */
package com.solrodor.news.analytics.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatter {

    // Y-m-d T H:M:S.msec Z
    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

    private static final String LOCAL_DATE_FORMAT = "yyyy MMM d";

    public static String formatTimestamp(String timestamp) {
        String date = "";
        // The quoted 'Z' is matched as plain text, so the time is read in the device's default
        // zone, not as UTC.
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());
        SimpleDateFormat formatter = new SimpleDateFormat(LOCAL_DATE_FORMAT, Locale.getDefault());
        try {
            Date parsed = dateFormat.parse(timestamp);
            date = formatter.format(parsed);
        } catch (ParseException e) {
            timber.log.Timber.e(e, "Error parsing timestamp");
        }
        return date.toUpperCase(Locale.getDefault());
    }

}
