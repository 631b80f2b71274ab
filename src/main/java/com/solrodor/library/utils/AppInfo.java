/*
 * Reads the package name and the version name from the Context once, when the object is
 * constructed.
 */
package com.solrodor.library.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The app's package name and version, read once at start-up.
 */
public class AppInfo {

    private final String packageName;
    private final String versionName;

    public AppInfo(Context context) {
        packageName = context.getPackageName();
        String version;
        try {
            version = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package is not found, the version is left null and construction does not
            // fail, so anything reading it must allow for null.
            version = null;
        }
        versionName = version;
    }
}
