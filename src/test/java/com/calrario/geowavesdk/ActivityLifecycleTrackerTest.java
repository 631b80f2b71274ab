/*
 * Checks ActivityLifecycleTracker's session callbacks under Robolectric, with a listener that
 * records each callback in the order it arrives. Two activities are set up, so both are started.
 * The second is then stopped before the first, and the recorded list must be exactly one start
 * followed by one end.
 */
package com.calrario.geowavesdk;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.location.Location;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActivityLifecycleTrackerTest {

    @Test
    public void sessionEndsWhenTheLastActivityStopsEvenIfAnotherStartedAfterIt() {
        List<String> events = new ArrayList<>();
        new ActivityLifecycleTracker(RuntimeEnvironment.getApplication(), new ActivityLifecycleTracker.TrackerListener() {
            @Override
            public void onSessionStarted(Date startTime, String sessionId, Location location) {
                events.add("started");
            }

            @Override
            public void onSessionEnded(Date endTime) {
                events.add("ended");
            }
        });
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();

        // The activity started later is stopped first, so the end cannot depend on which activity
        // started last.
        second.pause().stop();
        first.pause().stop();

        assertEquals(List.of("started", "ended"), events);
    }
}
