/*
 * Static helpers the SDK uses to read its own string resources, keep flags and strings in the
 * app's default shared preferences, and turn timestamps into UTC text. The readers never throw for
 * a missing resource, key or date; they return null, false or a fixed default string instead.
 */
package com.calrario.geowavesdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class GeowaveUtils {

    protected static String getAppId(Activity activity) {
        String appId = null;
        try{
            // getIdentifier returns 0 when the app defines no such string, and getString(0) then
            // throws, so a missing resource lands in the catch and null is returned.
            int resourceId = activity.getResources().getIdentifier("gw_app_id", "string", activity.getPackageName());
            appId = activity.getString(resourceId);
        }catch(Exception exception) {
            Geowave.log("Geowave: AppId not found", Log.ERROR);
        }
        return appId;
    }

    protected static String getSenderId(Activity activity) {
        String senderId = null;
        try{
            int resourceId = activity.getResources().getIdentifier("gw_sender_id", "string", activity.getPackageName());
            senderId = activity.getString(resourceId);
        }catch(Exception exception) {
            // A missing sender id is logged only at info level, unlike the missing app id.
            Geowave.log("Geowave: SenderId not found", Log.INFO);
        }
        return senderId;
    }

    protected static Boolean readBooleanPref(String key, Context context) {
        // Returns false when the key was never written.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false);
    }

    protected static String readStringPref(String key, Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
    }

    protected static void writeBooleanPref(String key, boolean value, Context context) {
        SharedPreferences.Editor preferencesEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        preferencesEditor.putBoolean(key, value);
        // apply updates the in-memory preferences at once and writes to disk in the background
        // without reporting a failure.
        preferencesEditor.apply();
    }

    protected static void writeStringPref(String key, String value, Context context) {
        SharedPreferences.Editor preferencesEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        preferencesEditor.putString(key, value);
        preferencesEditor.apply();
    }

    protected static String formatDate(Date date) {
        String formattedDate = "2000-01-01 00:00:00.000";
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
            // Formatting in UTC makes the text the same on every device whatever its time zone; a
            // Date of epoch 0 gives "1970-01-01 00:00:00.000".
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            formattedDate = dateFormat.format(date);
        } catch (NullPointerException | IllegalArgumentException exception) {
            // falls back to the default date
        }
        return formattedDate;
    }

}
