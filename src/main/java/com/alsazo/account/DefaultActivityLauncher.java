/*
 * Starts each auth screen activity from the context held by ServiceLocator. When no context has
 * been set up, each launch throws IllegalStateException, so configuration must supply a context
 * before any screen is opened.
 */
package com.alsazo.account;

import android.content.Context;

public class DefaultActivityLauncher implements ActivityLauncher {

    @Override
    public void launchLogin() {
        Context context = ServiceLocator.getContext();
        // A null context means configuration was never initialized, so the start call is not
        // reached with null.
        if (context == null) {
            throw new IllegalStateException("You need to provide a Context to run the login." +
                    "Initialize configuration.");
        }
        AlsaZoLoginActivity.start(context);
    }

    @Override
    public void launchLoginOrRegister() {
        Context context = ServiceLocator.getContext();
        if (context == null) {
            throw new IllegalStateException("do you need provide a Context to run the login." +
                    "Initialize configuration.");
        }
        AlsaZoLoginOrRegisterActivity.start(context);
    }

    @Override
    public void launchRegister() {
        Context context = ServiceLocator.getContext();
        if (context == null) {
            throw new IllegalStateException("You need to provide a Context to run the register." +
                    "Initialize configuration.");
        }
        AlsaZoRegisterActivity.start(context);
    }
}
