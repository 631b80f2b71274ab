/*
 * Gives every subclass activity a shared lifecycle: an ObjectGraph built at construction supplies
 * the analytics callbacks and SessionHelper in onCreate, and each later lifecycle method forwards
 * to them after calling super. The activity is on the MirrorBus only between onStart and onStop. A
 * CompositeSubscription created in onCreate is unsubscribed in onDestroy before super. Because the
 * trackers are fetched in onCreate, the start, resume, pause and stop handlers rely on onCreate
 * having run first.
 */
package com.solrodor.news.ui.activity;

import android.os.Bundle;

import com.solrodor.library.ObjectGraph;
import com.solrodor.library.event.MirrorBus;
import com.solrodor.library.utils.IdleAlarmReceiver;
import com.solrodor.library.utils.RxSchedulers;
import com.solrodor.news.analytics.AnalyticsLifecycleCallbacks;
import com.solrodor.news.utils.SessionHelper;

/**
 * Base activity that registers with the event bus and forwards lifecycle callbacks
 * to analytics and session tracking.
 */
public abstract class BaseActivity extends android.support.v7.app.AppCompatActivity {
    /**
     * Created in onCreate, so getSubscriptions returns null before that; subscriptions that
     * subclasses add to it are ended in onDestroy.
     */
    private rx.subscriptions.CompositeSubscription subscriptions;
    private ObjectGraph objectGraph;
    private AnalyticsLifecycleCallbacks analyticsTracker;
    /**
     * Receives only start and stop events, unlike analyticsTracker, which also gets create, resume
     * and pause.
     */
    private SessionHelper lifecycleTracker;

    public BaseActivity() {
        this.objectGraph = new ObjectGraph();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subscriptions = new rx.subscriptions.CompositeSubscription();
        analyticsTracker = objectGraph.get(AnalyticsLifecycleCallbacks.class);
        analyticsTracker.onActivityCreated(this, savedInstanceState);
        lifecycleTracker = objectGraph.get(SessionHelper.class);
    }

    @Override
    protected void onDestroy() {
        RxSchedulers.unsubscribeQuietly(subscriptions);
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        MirrorBus.INSTANCE.getBus().register(this);
        analyticsTracker.onActivityStarted(this);
        lifecycleTracker.onActivityStarted(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        MirrorBus.INSTANCE.getBus().unregister(this);
        analyticsTracker.onActivityStopped(this);
        lifecycleTracker.onActivityStopped(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called on every resume, not only the first one.
        IdleAlarmReceiver.scheduleAlarm(this);
        analyticsTracker.onActivityResumed(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        analyticsTracker.onActivityPaused(this);
    }

    /**
     * Returns the object graph used to look up this activity's dependencies.
     */
    protected ObjectGraph getObjectGraph() {
        return objectGraph;
    }

    public rx.subscriptions.CompositeSubscription getSubscriptions() {
        return subscriptions;
    }
}
