package com.solrodor.library.data.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.net.URI;

/**
 * Keeps the configuration the server hands over with the topic list (prefetch configuration,
 * articles URL) and the server settings chosen in Developer options: the environment's base URL
 * and a developer base URL, which overrides it.
 */
public class ConfigurationManager {

    private static final String PREFERENCES_NAME = "mirror_configuration";
    private static final String KEY_PREFETCH_CONFIGURATION = "prefetch_configuration";
    private static final String KEY_ARTICLES_URL = "articles_url";
    private static final String KEY_URL_ENVIRONMENT = "url_environment";
    private static final String KEY_DEV_BASE_URL = "dev_base_url";
    private static final String KEY_TABOOLA_BASE_URL = "taboola_base_url";
    private static final String TABOOLA_BASE_URL = "http://api.taboola.com/";

    private final SharedPreferences preferences;
    private final Gson gson = new Gson();
    /**
     * volatile because reloads and reads may run on different threads.
     */
    private volatile PrefetchConfiguration prefetchConfiguration;

    public ConfigurationManager(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public void init() {
        reloadPrefetchConfiguration();
    }

    public void saveNewPrefetchConfiguration(PrefetchConfiguration configuration) {
        // apply updates the in-memory preferences at once and writes to disk later. The new
        // configuration takes effect only after reloadPrefetchConfiguration.
        preferences.edit().putString(KEY_PREFETCH_CONFIGURATION, gson.toJson(configuration)).apply();
    }

    public void reloadPrefetchConfiguration() {
        String json = preferences.getString(KEY_PREFETCH_CONFIGURATION, null);
        // No stored JSON leaves the configuration null, and getIconsFontUrl then returns null.
        prefetchConfiguration = json == null ? null : gson.fromJson(json, PrefetchConfiguration.class);
    }

    /**
     * @return the icon font URL of the loaded prefetch configuration, or null when there is none
     */
    public String getIconsFontUrl() {
        // Copied to a local so a concurrent reload cannot change it between the null check and the
        // call.
        PrefetchConfiguration configuration = prefetchConfiguration;
        return configuration == null ? null : configuration.getIconsFontFileUrl();
    }

    public void saveArticlesUrl(String articlesUrl) {
        preferences.edit().putString(KEY_ARTICLES_URL, articlesUrl).apply();
    }

    /**
     * @return the articles URL the topic list handed over, resolved against the base URL in use (so
     * it may be relative); the base URL itself until a topic list has been stored
     */
    public String getArticlesUrl() {
        String baseUrl = getBaseUrl();
        String articlesUrl = preferences.getString(KEY_ARTICLES_URL, null);
        // RFC 3986 resolution: an absolute articles URL replaces the base. For a relative one, a
        // base of ".../api/" with "articles" gives ".../api/articles", but ".../api" without the
        // slash gives ".../articles". URI.create throws on a malformed base URL.
        return TextUtils.isEmpty(articlesUrl) ? baseUrl : URI.create(baseUrl).resolve(articlesUrl).toString();
    }

    public void saveUrlEnvironment(String baseUrl) {
        preferences.edit().putString(KEY_URL_ENVIRONMENT, baseUrl).apply();
    }

    /**
     * @return the base URL of the environment chosen in Developer options; production when none was
     * chosen
     */
    public String getUrlEnvironment() {
        // The production URL is the default on every call until an environment is saved.
        return preferences.getString(KEY_URL_ENVIRONMENT, Configuration.getBaseUrl());
    }

    /**
     * Sets the developer base URL, which overrides the environment; null or empty clears it.
     */
    public void saveDevBaseUrl(String baseUrl) {
        // Storing null removes the key, so getDevConfigUrl falls back to "".
        preferences.edit().putString(KEY_DEV_BASE_URL, baseUrl).apply();
    }

    /**
     * @return the developer base URL, or an empty string when the environment's URL is in use
     */
    public String getDevConfigUrl() {
        return preferences.getString(KEY_DEV_BASE_URL, "");
    }

    /**
     * @return the base URL requests use: the developer base URL when set, else the environment's
     */
    public String getBaseUrl() {
        String devBaseUrl = getDevConfigUrl();
        // An empty developer URL counts the same as an unset one.
        return TextUtils.isEmpty(devBaseUrl) ? getUrlEnvironment() : devBaseUrl;
    }

    /**
     * Points the Taboola calls at another server than Taboola's; null clears it.
     */
    public void saveTaboolaBaseUrl(String baseUrl) {
        preferences.edit().putString(KEY_TABOOLA_BASE_URL, baseUrl).apply();
    }

    /**
     * @return the base URL of the Taboola calls: Taboola's, unless another was saved
     */
    public String getTaboolaBaseUrl() {
        // Saving null removes the key and restores the default.
        return preferences.getString(KEY_TABOOLA_BASE_URL, TABOOLA_BASE_URL);
    }
}
