/*
 * Implements the date conversions with a SimpleDateFormat built on each call from a pattern string
 * resource, so no formatter instance is kept or shared. Parsing falls back to the current time on
 * failure, while isValid reports the failure instead.
 */
package com.alsazo.account;

import android.content.Context;

import com.solrodor.account.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

class DefaultDateFormatter implements DateFormatter {
    private final Context context;

    public DefaultDateFormatter(Context context) {
        this.context = context;
    }

    @Override
    public Date parse(String value) {
        try {
            return parseWithPattern(value);
        } catch (ParseException e) {
            // Callers of parse cannot tell this fallback from a real result; isValid is what tells
            // them apart.
            return Calendar.getInstance().getTime();
        }
    }

    private Date parseWithPattern(String value) throws ParseException {
        String pattern = context.getString(R.string.trinity_mirror_format_pattern);
        SimpleDateFormat formatter = new SimpleDateFormat(pattern, Locale.getDefault());
        // SimpleDateFormat.parse reads from the start of the text and ignores anything after a
        // successful date.
        return formatter.parse(value);
    }

    @Override
    public String format(Date date) {
        String pattern = context.getString(R.string.trinity_mirror_format_pattern);
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        return formatter.format(date);
    }

    @Override
    public String formatForDisplay(Date date) {
        return format(date);
    }

    @Override
    public boolean isValid(String value) {
        try {
            parseWithPattern(value);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }
}
