/*
 * Tracks app sessions from Android activity lifecycle callbacks registered on the Application.
 * Started activities are kept in a list guarded by a lock on the class object, which every
 * instance shares. A start with no active session opens one, and a stop that empties the list
 * closes it. Whether to notify is decided inside the lock, but the listener is called after the
 * lock is released, with a fresh timestamp and, on start, a random UUID as the session id and a
 * null location.
 */
package com.calrario.geowavesdk;

import android.app.Activity;
import android.app.Application;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * A session runs from the first activity start until an activity stops with no started activities
 * remaining. Listener calls are made outside the lock.
 */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * The two calls alternate, because the active flag must flip for either one to fire.
     */
    protected interface TrackerListener
    {
         void onSessionStarted(Date startTime, String sessionId, Location location);
         void onSessionEnded(Date endTime);
    }

    private TrackerListener sessionListener;
    private Activity currentActivity;
    private boolean isSessionActive;
    private List<Activity> startedActivities;

    protected ActivityLifecycleTracker(Application application, TrackerListener listener)
    {
        // If either argument is null, it logs each missing one and returns before registering, so
        // no callbacks arrive and the fields stay unset.
        if (application == null || listener == null) { if (application == null){ Geowave.log("ApplicationManager: Construction aborted due to NULL Application argument", Log.INFO); } if (listener == null){ Geowave.log("ApplicationManager: Construction aborted due to NULL ApplicationManagerListener argument", Log.INFO); } return; }
        sessionListener = listener;
        currentActivity = null;
        isSessionActive = false;
        startedActivities = new ArrayList<>();
        try
        {
            application.registerActivityLifecycleCallbacks(this);
            Geowave.log("ApplicationManager: Registered Activity Lifecycle Callbacks", Log.VERBOSE);
        }
        catch (Exception e){ Geowave.log("ApplicationManager: Exception while Registering Activity Lifecycle Callbacks -> Exception: " + e, Log.ERROR); }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }

    @Override
    public void onActivityStarted(Activity activity)
    {
        boolean startSession;
        synchronized(ActivityLifecycleTracker.class)
        {
            startedActivities.add(activity);
            currentActivity = activity;
            // Sets the flag and yields true only for the first start of a session; for example, A
            // starts (true), then B starts while A is still started (false).
            startSession = (!isSessionActive) ? (isSessionActive = true) : (false);
        }
        if (startSession) { sessionListener.onSessionStarted(new Date(), UUID.randomUUID().toString(), null); }
    }

    @Override
    public void onActivityResumed(Activity activity){ }

    @Override
    public void onActivityPaused(Activity activity){ }

    @Override
    public void onActivityStopped(Activity activity)
    {
        boolean endSession = false;
        synchronized(ActivityLifecycleTracker.class)
        {
            // Activities never recorded as started are ignored. The list allows duplicates and
            // remove drops one entry, so after A and B start, stopping A leaves size 1 and no end;
            // stopping B then empties the list and ends the session.
            if (startedActivities.contains(activity))
            {
                startedActivities.remove(activity);
                // The session ends when no other started activity remains.
                if (isSessionActive && startedActivities.size() == 0) { isSessionActive = false; endSession = true; }
            }
        }
        if (endSession) { sessionListener.onSessionEnded(new Date()); }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }

    @Override
    public void onActivityDestroyed(Activity activity)
    {
        synchronized(ActivityLifecycleTracker.class)
        {
            // Clears the reference only if the destroyed activity is the one started most
            // recently, so destroying an older activity keeps the newer reference.
            if (currentActivity == activity) { currentActivity = null; }
        }
    }

}
