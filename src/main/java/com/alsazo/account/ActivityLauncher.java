/*
 * Opens the login, login-or-register and register screens on request.
 */
package com.alsazo.account;

public interface ActivityLauncher {

    void launchLogin();

    void launchLoginOrRegister();

    void launchRegister();
}
