package com.solrodor.library.utils;

/**
 * Used to check networking status.
 */
public interface NetworkChecker {

    /**
     * Returns whether the device currently has network connectivity.
     */
    boolean isOnline();
}
