package com.alsazo.account;

/**
 * The session as the UserStore holds it: a stored user is a signed-in user.
 */
public class SocialRepository implements AccountSession {

    private final UserStore userStore;

    public SocialRepository(UserStore userStore) {
        this.userStore = userStore;
    }

    @Override
    public boolean isLoggedIn() {
        // The store is asked on every call, so a sign-out shows at once.
        return userStore.isLoggedIn();
    }
}
