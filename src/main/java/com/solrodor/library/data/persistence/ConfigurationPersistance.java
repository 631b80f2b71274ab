/*
 * Saves a new prefetch configuration and reloads it, then saves the articles URL, all through the
 * given ConfigurationManager.
 */
package com.solrodor.library.data.persistence;

import com.solrodor.library.data.config.ConfigurationManager;
import com.solrodor.library.data.config.PrefetchConfiguration;
import com.solrodor.library.data.config.ScreenDimension;

import app.logging.Logger;

import java.util.List;

public class ConfigurationPersistance {

    private static final String TAG = ConfigurationPersistance.class.getSimpleName();

    public static void persistPrefetchConfig(ConfigurationManager configurationManager, PrefetchConfiguration pf,
                                             List<ScreenDimension> screenDimensions, String articlesUrl) {
        // With a null manager this only logs, and nothing is persisted.
        if (configurationManager == null) {
            Logger.error("objectGraph doesn't return ConfigurationManager");
        } else {
            configurationManager.saveNewPrefetchConfiguration(pf);
            // The reload runs after the save, so it reads the configuration just saved.
            configurationManager.reloadPrefetchConfiguration();

            configurationManager.saveArticlesUrl(articlesUrl);
        }
    }
}
