// Stand-in for the app's logging library (app.logging.Logger): static log calls handed on to Timber.
package app.logging;

import timber.log.Timber;

public final class Logger {

    private Logger() {
    }

    public static void log(String message) {
        Timber.i(message);
    }

    public static void d(String message) {
        Timber.d(message);
    }

    public static void debug(String message, Object... args) {
        Timber.d(message, args);
    }

    public static void warn(String message) {
        Timber.w(message);
    }

    public static void e(String message) {
        Timber.e(message);
    }

    public static void error(String message) {
        Timber.e(message);
    }

    public static void error(Throwable throwable, String message, Object... args) {
        Timber.e(throwable, message, args);
    }
}
