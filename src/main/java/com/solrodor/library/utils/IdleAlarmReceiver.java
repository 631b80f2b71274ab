package com.solrodor.library.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.solrodor.library.MirrorInitializer;
import com.solrodor.library.manager.TacoRefreshManager;

import java.util.concurrent.TimeUnit;

/**
 * Goes off when the app has not been resumed for the idle interval and refreshes the tacos whose
 * data has gone stale, so that they are fresh when the user comes back.
 */
public class IdleAlarmReceiver extends BroadcastReceiver {

    private static final long IDLE_INTERVAL_MS = TimeUnit.MINUTES.toMillis(30);

    /**
     * (Re)starts the idle countdown; each call replaces the alarm set before.
     */
    public static void scheduleAlarm(Context context) {
        Intent intent = new Intent(context, IdleAlarmReceiver.class);
        // The request code and intent are the same on each call, so FLAG_UPDATE_CURRENT reuses the
        // PendingIntent and set() replaces the earlier alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // ELAPSED_REALTIME does not wake the device, so an alarm due during sleep fires at the
        // next wake-up.
        alarmManager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + IDLE_INTERVAL_MS, pendingIntent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The process may have been started just for this alarm; before initialisation the refresh
        // manager is not touched.
        if (MirrorInitializer.isInitialized()) {
            TacoRefreshManager.INSTANCE.refreshIfStale();
        }
    }
}
