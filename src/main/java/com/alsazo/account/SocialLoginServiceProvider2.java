package com.alsazo.account;

import android.app.Activity;

/**
 * Creates a new SocialLoginServiceImpl each time one is requested, bound to the Activity given
 * here.
 */
public class SocialLoginServiceProvider2 implements SocialLoginServiceProvider {

    private final Activity activity;

    public SocialLoginServiceProvider2(Activity activity) {
        this.activity = activity;
    }

    @Override
    public SocialLoginService createLoginService() {
        return SocialLoginServiceImpl.create(activity);
    }
}
