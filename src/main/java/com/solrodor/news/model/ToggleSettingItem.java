/*
 * Setting row with an on/off state; its only factory builds the notifications toggle, with the
 * title from resources and the initial state from the caller.
 */
package com.solrodor.news.model;

import android.content.Context;

import com.newcastle.chronicle.R;

public class ToggleSettingItem extends SettingItem {

    private boolean enabled;

    private ToggleSettingItem(String defaultTitle, boolean enabled, SettingType type) {
        super(defaultTitle, type);
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Changes only the in-memory flag; nothing else is notified.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public static ToggleSettingItem createNotificationsItem(
            Context context, boolean enabled) {
        return new ToggleSettingItem(
                context.getString(R.string.settings_notifications_entry),
                enabled,
                SettingType.NOTIFICATIONS
        );
    }

}
