package com.solrodor.news;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.solrodor.library.FeatureFlags;
import com.solrodor.library.MirrorInitializer;
import com.solrodor.library.ObjectGraph;
import com.solrodor.library.utils.MirrorActivityLifecycleCallbacks;

/**
 * Builds the object graph and the initializer, and sets them going before the first activity.
 */
public class MirrorApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ObjectGraph objectGraph = new ObjectGraph();
        FeatureFlags featureFlags = new FeatureFlags();
        // Article screens read the flags from the graph.
        objectGraph.register(FeatureFlags.class, featureFlags);

        boolean debug = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        MirrorInitializer initializer = new MirrorInitializer(this, objectGraph, debug, featureFlags);
        MirrorInitializer.setInstance(initializer);
        initializer.start2();

        registerActivityLifecycleCallbacks(objectGraph.get(MirrorActivityLifecycleCallbacks.class));
    }
}
