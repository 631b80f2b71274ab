package com.alsazo.account;

/**
 * Makes the login service the presenters use.
 */
public interface SocialLoginServiceProvider {

    /**
     * The default provider gives a new service on each call.
     */
    SocialLoginService createLoginService();
}
