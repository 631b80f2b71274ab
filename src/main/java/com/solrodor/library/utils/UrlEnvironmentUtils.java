/*
 * Switches the app between the staging, stable and default base URLs, and maps environment names
 * to URLs and back. switchEnvironment first deletes the app's data folder contents except "lib",
 * then stores the chosen URL through a ConfigurationManager taken from a new ObjectGraph. "Stage"
 * and "Stable" pick their own URLs, and any other name, including null, picks
 * Configuration.getBaseUrl(). getCurrentEnvironment reverses this and reports "Production" for any
 * stored URL that matches neither the stable nor the staging URL.
 */
package com.solrodor.library.utils;

import android.content.Context;

import com.solrodor.library.ObjectGraph;
import com.solrodor.library.data.config.Configuration;
import com.solrodor.library.data.config.ConfigurationManager;

import java.io.File;

public class UrlEnvironmentUtils {

    private static final String TAG = UrlEnvironmentUtils.class.getSimpleName();

    public static void switchEnvironment(Context context, String selected) {

        clearAppCache(context);
        ObjectGraph injector = new ObjectGraph();
        ConfigurationManager configManager = injector.get(ConfigurationManager.class);
        // Stores the URL rather than the name, and getCurrentEnvironment maps it back.
        configManager.saveUrlEnvironment(getBaseUrlFor(selected));
    }

    public static String getBaseUrlFor(String environment) {
        // Matching is case-sensitive: "Stage" gives the staging URL, but "stage" falls through to
        // the default URL.
        return "Stage".equals(environment) ? Configuration.getStagingBaseUrl() :
                "Stable".equals(environment) ?  Configuration.getStableBaseUrl() : Configuration.getBaseUrl();
    }

    public static String getCurrentEnvironment() {
        ObjectGraph injector = new ObjectGraph();
        ConfigurationManager configManager = injector.get(ConfigurationManager.class);
        String currentUrlEnvironment = configManager.getUrlEnvironment();
        // The stable URL is compared first, so if it equals the staging URL the result is
        // "Stable".
        return Configuration.getStableBaseUrl().equals(currentUrlEnvironment) ?  "Stable" :
                Configuration.getStagingBaseUrl().equals(currentUrlEnvironment) ? "Stage" : "Production";
    }

    // Deletes everything in the app's data folder except the "lib" folder.
    private static void clearAppCache(Context context) {
        File myDataFolder = context.getCacheDir();
        // The cache directory's parent is treated as the data folder, so the cache directory
        // itself is deleted too.
        File parentFolder = new File(myDataFolder.getParent());
        if (parentFolder.exists()) {
            String[] children = parentFolder.list();
            for (String child : children) {
                // Only the top-level "lib" entry is kept; "lib" folders nested deeper are deleted.
                if (!child.equals("lib")) {
                    deleteRecursively(new File(parentFolder, child));
                }
            }
        }
    }

    private static boolean deleteRecursively(File file) {
        boolean deletionResult = false;
        if (null != file) {
            // Contents are removed first because File.delete fails on a non-empty directory.
            if (file.isDirectory()) {
                String[] directoryContents = file.list();
                for (String fileInDirectory : directoryContents) {
                    deleteRecursively(new File(file, fileInDirectory));
                }
            }
            // The result reflects only this file; failures on its children are ignored.
            deletionResult = file.delete();
        }

        return deletionResult;
    }

    public static void logElapsedTime(long start, String description) {
        // Elapsed time is the current time minus start, so start must come from
        // System.currentTimeMillis(); with start 1000 and now 1250 it logs "(250ms)".
        timber.log.Timber.d("METRICS: " + description + " (" + (System.currentTimeMillis() - start) + "ms)");
    }
}
