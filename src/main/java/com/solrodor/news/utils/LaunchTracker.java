package com.solrodor.news.utils;

/**
 * Remembers how the app was launched: the "description" flag of the launch intent asks for views
 * to be named for UI automation (ViewUtils).
 */
public class LaunchTracker {

    /**
     * Static and false until set. It lasts as long as the process.
     */
    private static boolean descriptionFlag;

    private LaunchTracker() {
    }

    public static void setDescriptionFlag(boolean enabled) {
        descriptionFlag = enabled;
    }

    public static boolean isDescriptionFlag() {
        return descriptionFlag;
    }
}
