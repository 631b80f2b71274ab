/*
 * Converts between date text and Date values and checks whether text parses.
 */
package com.alsazo.account;

import java.util.Date;

public interface DateFormatter {

    Date parse(String value);

    String format(Date date);

    String formatForDisplay(Date date);

    boolean isValid(String value);
}
