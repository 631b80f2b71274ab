/*
 * Sets up the app process. It registers the app's session helper and timestamp formatter in an
 * ObjectGraph, builds feature flags with Taboola turned on, installs a MirrorInitializer as the
 * shared instance and starts it, then initializes the account ServiceLocator with keys taken from
 * string resources.
 */
package com.solrodor.news;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.alsazo.account.ServiceLocator;
import com.newcastle.chronicle.R;
import com.solrodor.library.FeatureFlags;
import com.solrodor.library.MirrorInitializer;
import com.solrodor.library.ObjectGraph;
import com.solrodor.news.utils.SessionHelper;
import com.solrodor.news.utils.timestamps.RelativeTimeFormatter;
import com.solrodor.news.utils.timestamps.IsoTimestampFormatter;
import com.solrodor.news.utils.timestamps.TimestampFormatter;

/**
 * Builds the object graph and the initializer, and sets them going before the first activity.
 */
public class MirrorApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ObjectGraph objectGraph = new ObjectGraph();
        // The screens' own helpers; the initializer registers the library's.
        objectGraph.register(SessionHelper.class, new SessionHelper());
        objectGraph.register(TimestampFormatter.class, new IsoTimestampFormatter(new RelativeTimeFormatter(this)));

        // The debug flag comes from the installed app's debuggable flag in its ApplicationInfo,
        // not from a constant.
        boolean debug = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        // This app is the flavor with Taboola on.
        FeatureFlags featureFlags = new FeatureFlags() {
            @Override
            public boolean isTaboolaEnabled() {
                return true;
            }

            @Override
            public String getTaboolaApiKey() {
                // The key and the publisher id are read from resources on every call; they are not
                // cached.
                return getString(R.string.taboola_api_key);
            }

            @Override
            public String getTaboolaPublisherId() {
                return getString(R.string.taboola_publisher_id);
            }
        };
        MirrorInitializer initializer = new MirrorInitializer(this, objectGraph, debug, featureFlags);
        // The instance is set before start2 is called, so it is already in place for anything
        // start2 starts.
        MirrorInitializer.setInstance(initializer);
        initializer.start2();
        ServiceLocator.init(this, getString(R.string.trinity_mirror_gigya_api_key), getString(R.string.trinity_mirror_gigya_secret));
    }
}
