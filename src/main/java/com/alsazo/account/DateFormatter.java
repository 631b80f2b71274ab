package com.alsazo.account;

import java.util.Date;

/**
 * Converts between Date and the display string used by date fields.
 */
public interface DateFormatter {

    Date parse2(String value);

    String format2(Date date);

    String formatForDisplay(Date date);

    boolean isValid(String value);
}
