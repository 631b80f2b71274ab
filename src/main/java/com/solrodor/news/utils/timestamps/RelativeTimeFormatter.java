/*
 * Turns a publication date into a localized "time ago" phrase using plural resources. The gap to
 * now is measured in whole minutes and shown as minutes up to 59, as hours up to 23, and as days
 * beyond that.
 */
package com.solrodor.news.utils.timestamps;

import android.content.Context;
import android.content.res.Resources;

import com.newcastle.chronicle.R;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class RelativeTimeFormatter {
    private Context context;

    public RelativeTimeFormatter(Context context) {
        this.context = context;
    }

    public String format(Date pubDate) {
        String text = "";
        Resources resources = context.getResources();
        Date now = new Date();
        // Because the value is absolute, future dates read the same as past ones; partial minutes
        // are truncated.
        int minutes = elapsedMinutes(pubDate, now);
        if (minutes <= 59) {
            text = formatMinutes(resources, minutes);
        } else {
            int hours = minutesToHours(minutes);
            // For example, 90 minutes gives 1 hour, while 1500 minutes gives 25 hours, which falls
            // through to days and gives 1.
            if (hours <= 23) {
                text = formatHours(resources, hours);
            } else {
                int days = minutesToDays(minutes);
                text = formatDays(resources, days);
            }
        }
        return text;
    }

    private static String formatMinutes(Resources resources, int minutes) {
        // The count both selects the plural form and fills the format argument.
        return resources.getQuantityString(R.plurals.minutes, minutes, minutes);
    }

    private static String formatHours(Resources resources, int hours) {
        return resources.getQuantityString(R.plurals.hours, hours, hours);
    }

    private static String formatDays(Resources resources, int days) {
        return resources.getQuantityString(R.plurals.days, days, days);
    }

    private static long elapsed(Date from, Date to, TimeUnit unit) {
        return unit.convert(to.getTime() - from.getTime(), TimeUnit.MILLISECONDS);
    }

    private static int elapsedMinutes(Date from, Date to) {
        return (int) Math.abs(elapsed(from, to, TimeUnit.MINUTES));
    }

    private static int minutesToHours(int minutes) {
        // Integer division rounds down, so 119 minutes still reads as 1 hour.
        return minutes / ((int) TimeUnit.HOURS.toMinutes(1));
    }

    private static int minutesToDays(int minutes) {
        return minutes / ((int) TimeUnit.DAYS.toMinutes(1));
    }
}
