// Stand-in for Urban Airship (UAirship): no push service here; takeOff sets up the shared instance, whose push manager keeps its settings on the device.
package com.urbanairship;

import android.app.Application;

import com.urbanairship.push.PushManager;

public class UAirship {
    private static UAirship sharedAirship;

    private final PushManager pushManager;

    private UAirship(Application application) {
        pushManager = new PushManager(application);
    }

    /** Sets up the shared instance for the application and hands it to the callback. */
    public static void takeOff(Application application, OnReadyCallback callback) {
        UAirship airship = new UAirship(application);
        synchronized (UAirship.class) {
            sharedAirship = airship;
        }
        callback.onAirshipReady(airship);
    }

    public static synchronized UAirship shared() {
        if (sharedAirship == null) {
            throw new IllegalStateException("Take off must be called before shared()");
        }
        return sharedAirship;
    }

    /** The push manager. */
    public PushManager getPushManager() {
        return pushManager;
    }

    public interface OnReadyCallback {
        void onAirshipReady(UAirship airship);
    }
}
