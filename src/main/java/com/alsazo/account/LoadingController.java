package com.alsazo.account;

/**
 * Clearing progress here only removes the stored registration token.
 */
public class LoadingController implements ProgressController {

    private final RegistrationTokenStore tracker;

    public LoadingController(RegistrationTokenStore tracker) {
        this.tracker = tracker;
    }

    @Override
    public void clear() {
        tracker.clearRegToken();
    }
}
