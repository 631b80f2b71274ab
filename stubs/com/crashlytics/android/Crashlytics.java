// Stand-in for Crashlytics: no crash reporting service here, so reported exceptions are logged through Timber.
package com.crashlytics.android;

import timber.log.Timber;

public class Crashlytics {

    public static void logException(Throwable throwable) {
        Timber.e(throwable);
    }
}
