package com.calrario.geowavesdk;

import android.util.Log;

import java.util.ArrayList;

/**
 * The Geowave calls the app makes: the location permission's outcome, and the tag values (such as
 * the active topics) to add or remove.
 */
public class c_2 {

    /**
     * The location permission was granted.
     */
    public static void a() {
        Geowave.startLocationServices();
    }

    /**
     * The location permission was denied.
     */
    public static void b() {
        Geowave.stopLocationServices();
    }

    /**
     * Adds values to a tag.
     */
    public static void a(String tag, ArrayList<String> values) {
        Geowave.log("Tag " + tag + " added " + values, Log.INFO);
    }

    /**
     * Removes values from a tag.
     */
    public static void b(String tag, ArrayList<String> values) {
        Geowave.log("Tag " + tag + " removed " + values, Log.INFO);
    }
}
