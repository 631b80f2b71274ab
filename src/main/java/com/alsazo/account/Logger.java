/*
 * Static wrappers over android.util.Log. The format overload builds its message only after the
 * debug check, so disabled debug output costs no formatting.
 */
package com.alsazo.account;

import android.util.Log;

/**
 * The module's log: debug lines only when ServiceLocator has debug on, warnings always.
 */
public class Logger {

    public static void debug(String tag, String message) {
        if (ServiceLocator.isDebugEnabled()) {
            Log.d(tag, message);
        }
    }

    public static void debug(String tag, String format, Object... args) {
        if (ServiceLocator.isDebugEnabled()) {
            Log.d(tag, String.format(format, args));
        }
    }

    public static void log(String tag, String format, Object... args) {
        // log is an alias for the formatted debug call, so it is gated the same way.
        debug(tag, format, args);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
