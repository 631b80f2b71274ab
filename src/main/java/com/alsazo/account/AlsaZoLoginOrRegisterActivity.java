package com.alsazo.account;

import android.content.Context;
import android.content.Intent;

/**
 * The login screen with a way on to registration, opened from AccessView.
 */
public class AlsaZoLoginOrRegisterActivity extends AlsaZoLoginActivity {

    /**
     * This hides the parent's start, so each class opens its own screen, in a new task for the
     * same reason.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, AlsaZoLoginOrRegisterActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected boolean offersRegistration() {
        // This adds the register button to the login screen it inherits.
        return true;
    }
}
