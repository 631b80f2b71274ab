/*
 * One process-wide instance, made on the first init, ties together device info, a
 * NotificationHandler and an activity lifecycle tracker, and receives session and notification
 * events as their listener. The static switches for debug output, location and push belong to the
 * class and hold even before init; methods that need the instance check it for null. Every event
 * ends as a log line through log.
 */
package com.calrario.geowavesdk;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

import java.util.Date;

/**
 * The Geowave SDK: device information, sessions, campaign notifications and the device location.
 * The Geowave service itself cannot be had, so what the SDK would report to it is logged.
 */
public class Geowave implements ActivityLifecycleTracker.TrackerListener, NotificationHandler.NotificationListener {

    private static final String TAG = "Geowave";

    /**
     * Set once by init and never cleared; destroy only logs and leaves it in place.
     */
    static Geowave instance;

    private static boolean debugMessages;
    private static boolean locationServicesOn;
    private static boolean pushNotificationsOn;

    DeviceInfo deviceInfo;
    private final Context context;
    private final String appId;
    private final NotificationHandler notificationHandler;

    private Geowave(Activity activity) {
        // The application context is kept, so the instance does not hold on to the activity.
        context = activity.getApplicationContext();
        appId = GeowaveUtils.getAppId(activity);
        deviceInfo = new DeviceInfo(context, GeowaveUtils.getSenderId(activity));
        notificationHandler = new NotificationHandler(this);
        // The tracker is not stored in a field; this instance gets its session callbacks as its
        // listener.
        new ActivityLifecycleTracker(activity.getApplication(), this);
    }

    public static void log(String message, int level) {
        // Warnings and errors always print. Lower levels print only after enableDebugMessages, so
        // the Log.INFO session lines are silent by default.
        if (debugMessages || level >= Log.WARN) {
            Log.println(level, TAG, message);
        }
    }

    public static void enableDebugMessages() {
        debugMessages = true;
    }

    /**
     * Starts the SDK once, and records a campaign notification that opened the activity.
     */
    public static void init(Activity activity) {
        if (instance == null) {
            instance = new Geowave(activity);
        }
        // Runs on every init, not only the first, so each activity passed in is checked for an
        // opening notification.
        instance.notificationHandler.checkNotificationOpened(activity, new Date(), true);
    }

    /**
     * Turns location on; the location closes the opened campaign notifications.
     */
    public static void startLocationServices() {
        // The flag is set before the lookup because getLastKnownLocation returns null while it is
        // off.
        locationServicesOn = true;
        Location location = getLastKnownLocation();
        if (instance != null && location != null) {
            instance.notificationHandler.attachLocation(location);
        }
    }

    public static void stopLocationServices() {
        locationServicesOn = false;
    }

    public static void startPushNotifications() {
        pushNotificationsOn = true;
        if (instance != null) {
            log("Push notifications on, token " + instance.deviceInfo.getPushToken(), Log.VERBOSE);
        }
    }

    public static void destroy(Activity activity) {
        log("Destroyed with " + activity.getClass().getSimpleName(), Log.VERBOSE);
    }

    /**
     * @return the device's last known location, or null when location is off, not permitted or
     * unknown
     */
    public static Location getLastKnownLocation() {
        if (instance == null || !locationServicesOn
                || instance.context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager locationManager = (LocationManager) instance.context.getSystemService(Context.LOCATION_SERVICE);
        // The passive provider returns the last fix any provider obtained, without starting a new
        // one; the result can be null.
        return locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
    }

    String getAppId() {
        return appId;
    }

    @Override
    public void onSessionStarted(Date startTime, String sessionId, Location location) {
        log("Session " + sessionId + " started " + GeowaveUtils.formatDate(startTime) + ", push " + pushNotificationsOn, Log.INFO);
    }

    @Override
    public void onSessionEnded(Date endTime) {
        log("Session ended " + GeowaveUtils.formatDate(endTime), Log.INFO);
    }

    @Override
    public void onNotificationOpened(NotificationHandler.NotificationRecord record) {
        log("Campaign " + record.getCampaignId() + " opened " + GeowaveUtils.formatDate(record.getDate()), Log.INFO);
    }

    @Override
    public void onNotificationClosed(NotificationHandler.NotificationRecord record) {
        Location location = record.getLocation();
        log("Campaign " + record.getCampaignId() + " closed at " + location.getLatitude() + "," + location.getLongitude(), Log.INFO);
    }
}
