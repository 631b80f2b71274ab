// Stand-in for Urban Airship (PushManager): keeps the enabled flag, the tags and a channel id for the installation.
package com.urbanairship.push;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class PushManager {
    private static final String PREFERENCES = "com.urbanairship.push.PushManager";
    private static final String KEY_ENABLED = "enabled";
    private static final String KEY_TAGS = "tags";
    private static final String KEY_CHANNEL_ID = "channel_id";

    private final SharedPreferences preferences;

    public PushManager(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /** Turns user notifications on or off. */
    public void setUserNotificationsEnabled(boolean enabled) {
        preferences.edit().putBoolean(KEY_ENABLED, enabled).apply();
    }

    /** Replaces the device's tags. */
    public synchronized void setTags(Set<String> tags) {
        preferences.edit().putStringSet(KEY_TAGS, new HashSet<>(tags)).apply();
    }

    /** Starts editing the device's tags. */
    public TagEditor editTags() {
        return new TagEditor(this);
    }

    /** The channel id of this installation, made on the first request. */
    public synchronized String getChannelId() {
        // Never null here, unlike the real push manager, which gives null until the channel is
        // created.
        String channelId = preferences.getString(KEY_CHANNEL_ID, null);
        if (channelId == null) {
            channelId = UUID.randomUUID().toString();
            preferences.edit().putString(KEY_CHANNEL_ID, channelId).apply();
        }
        return channelId;
    }

    synchronized void applyTagChanges(Set<String> tagsToAdd, Set<String> tagsToRemove) {
        Set<String> tags = new HashSet<>(preferences.getStringSet(KEY_TAGS, new HashSet<String>()));
        tags.addAll(tagsToAdd);
        tags.removeAll(tagsToRemove);
        setTags(tags);
    }
}
