/*
 * Setting row that shows a string value beside its title; the factories build the version,
 * geo-wave id and base-URL rows, each returned as the base SettingItem.
 */
package com.solrodor.news.model;

import android.content.Context;

import com.newcastle.chronicle.R;

public class ValueSettingItem extends SettingItem {

    private String value;

    private ValueSettingItem(String defaultTitle, SettingType type) {
        // Starts with an empty value; each factory then assigns the field directly.
        this(defaultTitle, "", type);
    }

    private ValueSettingItem(String defaultTitle, String value, SettingType type) {
        super(defaultTitle, type);
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * The return type is SettingItem, so callers must cast to read getValue.
     */
    public static SettingItem createVersionSetting(Context context, String version) {
        ValueSettingItem item = new ValueSettingItem(
                context.getString(R.string.settings_version_entry), SettingType.VERSION);
        item.value = version;
        return item;
    }

    public static SettingItem createGeoWaveSetting(Context context, String geoWaveId) {
        ValueSettingItem item = new ValueSettingItem(
                context.getString(R.string.settings_geowave_id_entry), SettingType.VERSION);
        item.value = geoWaveId;
        return item;
    }

    public static SettingItem createBaseUrlSetting(Context context, String baseUrl) {
        ValueSettingItem item = new ValueSettingItem(
                context.getString(R.string.settings_base_url_entry), SettingType.BASE_URL);
        item.value = baseUrl;
        return item;
    }
}
