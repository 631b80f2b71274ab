package com.solrodor.library.data.config;

import android.net.Uri;

import com.newcastle.chronicle.R;
import com.solrodor.library.MirrorInitializer;
import com.solrodor.library.ObjectGraph;

/**
 * The server addresses. The three environments' base URLs are string resources; the URL that
 * requests use is the one {@link ConfigurationManager#getBaseUrl()} picks from them and from the
 * developer settings.
 */
public class Configuration {

    private static final String ALL_TACOS_PATH = "tacos";

    /**
     * @return the production base URL
     */
    public static String getBaseUrl() {
        // This is also the default environment in ConfigurationManager.getUrlEnvironment.
        return MirrorInitializer.getContext().getString(R.string.configuration_base_url);
    }

    public static String getStagingBaseUrl() {
        return MirrorInitializer.getContext().getString(R.string.configuration_stage_base_url);
    }

    public static String getStableBaseUrl() {
        return MirrorInitializer.getContext().getString(R.string.configuration_stable_base_url);
    }

    /**
     * @return the topic list, onboarding and configuration endpoint of the server in use
     */
    public static String getAllTacosUrl() {
        String baseUrl = new ObjectGraph().get(ConfigurationManager.class).getBaseUrl();
        // withAppendedPath inserts the separating slash, so a base of ".../api" gives
        // ".../api/tacos".
        return Uri.withAppendedPath(Uri.parse(baseUrl), ALL_TACOS_PATH).toString();
    }
}
