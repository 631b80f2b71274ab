package com.solrodor.library.data.analytics;

import android.content.Context;

import com.solrodor.library.utils.AppPreferences;
import com.solrodor.library.utils.GeneralUtils;

/**
 * Gives an installation that has no analytics tracking id yet (a first start, or one from before
 * the id existed) its own random id, which is kept from then on.
 */
public class AnalyticsTrackingIdMigration {

    private final AppPreferences preferences;

    public AnalyticsTrackingIdMigration(Context context) {
        preferences = new AppPreferences(context);
    }

    public void migrate() {
        // Only a missing id is filled, so running this on every start leaves an existing id
        // unchanged.
        if (preferences.getInstallationIdentifier() == null) {
            preferences.setInstallationIdentifier(GeneralUtils.generateUuid());
        }
    }
}
