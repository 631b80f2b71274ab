package com.alsazo.account;

/**
 * Opens the sign-in screen when the app needs one, and clears the registration in progress.
 */
public interface Navigator {

    void openAuthScreen();

    /**
     * This is separate from openAuthScreen, so a caller can clear without opening the sign-in
     * screen.
     */
    void clear();
}
