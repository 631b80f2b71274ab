package com.alsazo.account;

/**
 * Tells whether a user is signed in.
 */
public interface AccountSession {

    /**
     * SocialRepository answers this by asking the UserStore each time.
     */
    boolean isLoggedIn();
}
