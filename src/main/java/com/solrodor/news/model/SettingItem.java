/*
 * Describes one settings-screen row by a SettingType and a default title; the factories take the
 * title from string resources or, for plain titles, from the caller. Subclasses add a toggle state
 * or a value.
 */
package com.solrodor.news.model;

import android.content.Context;
import android.text.TextUtils;

import com.newcastle.chronicle.R;

public class SettingItem {
    private String customTitle;
    private String defaultTitle;
    private boolean visible;
    private SettingType type;

    /**
     * Protected so subclasses can supply their own type; every item starts visible.
     */
    protected SettingItem(String defaultTitle, SettingType type) {
        this.defaultTitle = defaultTitle;
        this.type = type;
        this.visible = true;
    }

    public String getDefaultTitle() {
        return defaultTitle;
    }

    public SettingType getType() {
        return type;
    }

    /**
     * VERSION and BASE_URL are also used by ValueSettingItem, NOTIFICATIONS by ToggleSettingItem.
     */
    public enum SettingType {
        TITLE,
        NOTIFICATIONS_TITLE,
        PREFETCH,
        NOTIFICATIONS,
        PRIVACY,
        TERMS,
        VERSION,
        DEVELOPER,
        TEXT_SIZE,
        BASE_URL,
    }

    public static SettingItem createTitleItem(Context context, String entry) {
        // The given entry is the title text itself; no resource lookup is made.
        return new SettingItem(entry, SettingType.TITLE);
    }

    public static SettingItem createPrivacyItem(Context context) {
        return new SettingItem(context.getString(R.string.settings_privacy_policy_entry),
                SettingType.PRIVACY);
    }

    public static SettingItem createTermsItem(Context context) {
        return new SettingItem(context.getString(R.string.settings_terms_entry),
                SettingType.TERMS);
    }

    public static SettingItem createDeveloperItem(Context context) {
        return new SettingItem(context.getString(R.string.settings_developer_entry),
                SettingType.DEVELOPER);
    }

    public static SettingItem createTextSizeItem(Context context) {
        return new SettingItem(context.getString(R.string.text_size_adjust_text),
                SettingType.TEXT_SIZE);
    }

    public String getTitle() {
        // TextUtils.isEmpty treats null and "" alike, so the default title shows whenever no
        // non-empty custom title is held.
        return TextUtils.isEmpty(customTitle) ? defaultTitle : customTitle;
    }
}
