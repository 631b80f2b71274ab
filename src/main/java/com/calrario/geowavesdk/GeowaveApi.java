package com.calrario.geowavesdk;

import android.util.Log;

import java.util.ArrayList;

/**
 * The Geowave calls the app makes: the location permission's outcome, and the tag values (such as
 * the active topics) to add or remove.
 */
public class GeowaveApi {

    /**
     * The location permission was granted.
     */
    public static void locationPermissionGranted() {
        // Called once the permission is granted; the Geowave location services start here and
        // nowhere else in this class.
        Geowave.startLocationServices();
    }

    /**
     * The location permission was denied.
     */
    public static void locationPermissionDenied() {
        Geowave.stopLocationServices();
    }

    /**
     * Adds values to a tag.
     */
    public static void addTagValues(String tag, ArrayList<String> values) {
        // String concatenation prints the list through its toString, so a null tag or list logs as
        // "null" and does not throw.
        Geowave.log("Tag " + tag + " added " + values, Log.INFO);
    }

    /**
     * Removes values from a tag.
     */
    public static void removeTagValues(String tag, ArrayList<String> values) {
        Geowave.log("Tag " + tag + " removed " + values, Log.INFO);
    }
}
