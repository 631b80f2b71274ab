/*
 * Stores the app's flags and settings in one private SharedPreferences file, each under its own
 * key. Boolean "shown" or "done" flags default to false when absent, so each "needed" query
 * returns true until its matching setter has run. Some setters write synchronously with commit()
 * and report whether the write succeeded, while others use apply() and return nothing. clearAll
 * removes every key, so every "needed" query returns true again and the installation identifier
 * reads as null.
 */
package com.solrodor.library.utils;

import android.content.Context;
import android.content.SharedPreferences;

public final class AppPreferences {

    private final static String TAG = AppPreferences.class.getSimpleName();

    private static final String TAG_INSTALLATION_IDENTIFIER = "TAG_INSTALLATION_IDENTIFIER";
    private static final String TAG_TEXT_EXTRA_SIZE = "TAG_TEXT_EXTRA_SIZE";
    private static final String TAG_INTRO_SHOWN = "TAG_INTRO_SHOWN";
    private static final String TAG_NOTIFICATIONS_ON = "TAG_NOTIFICATIONS_ON";
    private static final String TAG_LOCATION_PERMISSION_DONE = "TAG_LOCATION_PERMISSION_DONE";
    private static final String TAG_ON_BOARDING_SHOWN = "TAG_ON_BOARDING_SHOWN";

    private SharedPreferences preferences;

    /**
     * Create new application preferences.
     *
     * @param context used to access preferences.
     */
    public AppPreferences(Context context) {
        // Every instance opened with this file name reads and writes the same stored values.
        preferences = context.getSharedPreferences("mirror_common_shar_pref", Context.MODE_PRIVATE);
    }

    public boolean setOnBoardingShown() {
        // commit() blocks until the value is written and returns false if the write fails.
        return preferences.edit().putBoolean(TAG_ON_BOARDING_SHOWN, true).commit();
    }

    public boolean isOnBoardingNeeded() {
        return !preferences.getBoolean(TAG_ON_BOARDING_SHOWN, false);
    }

    public boolean setLocationPermissionDone() {
        return preferences.edit().putBoolean(TAG_LOCATION_PERMISSION_DONE, true).commit();
    }

    public boolean isLocationPermissionNeeded() {
        return !preferences.getBoolean(TAG_LOCATION_PERMISSION_DONE, false);
    }

    public boolean setNotificationsOn(boolean on) {
        return preferences.edit().putBoolean(TAG_NOTIFICATIONS_ON, on).commit();
    }

    public boolean isNotificationsOn() {
        // Returns false both when notifications were turned off and when nothing was ever stored.
        return preferences.getBoolean(TAG_NOTIFICATIONS_ON, false);
    }

    /**
     * Tells "never set" apart from "set to false", which isNotificationsOn cannot.
     */
    public boolean hasNotificationsSetting() {
        return preferences.contains(TAG_NOTIFICATIONS_ON);
    }

    public String getInstallationIdentifier() {
        // Null until setInstallationIdentifier stores a value, and again after clearAll.
        return preferences.getString(TAG_INSTALLATION_IDENTIFIER, null);
    }

    public void setInstallationIdentifier(String value) {
        preferences.edit().putString(TAG_INSTALLATION_IDENTIFIER, value).apply();
    }

    public void setIntroShown() {
        preferences.edit().putBoolean(TAG_INTRO_SHOWN, true).apply();
    }

    public boolean isIntroNeeded() {
        return !preferences.getBoolean(TAG_INTRO_SHOWN, false);
    }

    public int getTextExtraSize() {
        // Returns 0 when no size has been stored.
        return preferences.getInt(TAG_TEXT_EXTRA_SIZE, 0);
    }

    public void setTextExtraSize(int textSize) {
        preferences.edit().putInt(TAG_TEXT_EXTRA_SIZE, textSize).apply();
    }

    public void clearAll() {
        preferences.edit().clear().apply();
    }
}
