package com.alsazo.account;

/**
 * Clearing progress here only removes the stored registration token.
 */
public class LoadingController implements Navigator {

    private final RegistrationTokenStore tracker;

    public LoadingController(RegistrationTokenStore tracker) {
        this.tracker = tracker;
    }

    /**
     * A new sign-in starts without the registration of the previous user.
     */
    @Override
    public void openAuthScreen() {
        clear();
        new DefaultActivityLauncher().launchLogin();
    }

    @Override
    public void clear() {
        tracker.clearRegToken();
    }
}
