/*
 * Holds an Activity and, on each createLoginService call, builds a new social login service for it
 * through SocialLoginServiceImpl.create.
 */
package com.alsazo.account;

import android.app.Activity;

public class DefaultSocialLoginServiceProvider implements SocialLoginServiceProvider {

    private final Activity activity;

    public DefaultSocialLoginServiceProvider(Activity activity) {
        this.activity = activity;
    }

    @Override
    public SocialLoginService createLoginService() {
        return SocialLoginServiceImpl.create(activity);
    }
}
