/*
 * Checks how request URLs follow the configuration: the default base URL first, then the staging
 * URL after an environment switch, then a developer base URL saved in ConfigurationManager, which
 * wins until it is cleared. setUp installs a MirrorInitializer and registers the manager before
 * any request is built, because the requests read their URL through them.
 */
package com.solrodor.library.data.config;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.solrodor.library.FeatureFlags;
import com.solrodor.library.MirrorInitializer;
import com.solrodor.library.ObjectGraph;
import com.solrodor.library.data.data.Taco;
import com.solrodor.library.data.network.request.TacoDataRequest;
import com.solrodor.library.data.network.request.TacoListRequest;
import com.solrodor.library.utils.UrlEnvironmentUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigurationTest {

    private Application application;
    private ConfigurationManager configurationManager;

    @Before
    public void setUp() {
        application = RuntimeEnvironment.getApplication();
        MirrorInitializer.setInstance(new MirrorInitializer(application, new ObjectGraph(), false, new FeatureFlags()));
        configurationManager = new ConfigurationManager(application);
        new ObjectGraph().register(ConfigurationManager.class, configurationManager);
    }

    @Test
    public void environmentSwitchAndDeveloperBaseUrlChangeTheUrlsRequestsUse() {
        assertEquals(Configuration.getBaseUrl() + "tacos", tacoListUrl());

        // After the switch, both the list URL and the name reported as the current environment
        // follow the staging setting.
        UrlEnvironmentUtils.switchEnvironment(application, "Stage");
        assertEquals(Configuration.getStagingBaseUrl() + "tacos", tacoListUrl());
        assertEquals("Stage", UrlEnvironmentUtils.getCurrentEnvironment());

        // With a developer base URL set, both the list path and the saved articles path are
        // appended to it. The data request then adds its taco key, which gives the articles path
        // followed by news.
        configurationManager.saveDevBaseUrl("http://127.0.0.1:8080/");
        configurationManager.saveArticlesUrl("articles/");
        assertEquals("http://127.0.0.1:8080/tacos", tacoListUrl());
        assertEquals("http://127.0.0.1:8080/articles/news",
                new TacoDataRequest(Taco.createEmptyTacoWithKey("news"), null, null).getUrl());

        // Clearing the developer URL, as Developer options does, brings the environment back.
        configurationManager.saveDevBaseUrl(null);
        assertEquals(Configuration.getStagingBaseUrl() + "tacos", tacoListUrl());
    }

    /**
     * Builds a list request with null arguments only to read the URL it would use.
     */
    private static String tacoListUrl() {
        return new TacoListRequest(null, null).getUrl();
    }
}
