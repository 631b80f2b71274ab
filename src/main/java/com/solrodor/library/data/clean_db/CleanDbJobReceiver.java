/*
 * Keeps one inexact daily alarm that broadcasts to this receiver, and on each broadcast runs
 * SQLite VACUUM on the app's database off the main thread.
 */
package com.solrodor.library.data.clean_db;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.solrodor.library.ObjectGraph;
import com.solrodor.library.data.cache.dbcache.MirrorDatabaseHelper;

import java.util.concurrent.ExecutorService;

/**
 * Once a day, compacts the database, giving back the space of the articles and content rows that
 * the taco refreshes have deleted.
 */
public class CleanDbJobReceiver extends BroadcastReceiver {

    /**
     * Sets the daily alarm unless it is already set.
     */
    public static void scheduleAlarm(Context context) {
        Intent intent = new Intent(context, CleanDbJobReceiver.class);
        // FLAG_NO_CREATE returns a PendingIntent only when one with the same request code and
        // intent already exists, which means the alarm is set, so repeated calls do not restart
        // the daily timer.
        if (PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE) != null) {
            return;
        }
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // ELAPSED_REALTIME does not wake the device; the first run comes about one day after
        // scheduling, and the system may shift each run.
        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_DAY,
                AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final ObjectGraph objectGraph = new ObjectGraph();
        // goAsync keeps the broadcast alive after onReceive returns, so the VACUUM can run on the
        // executor instead of the main thread.
        final PendingResult result = goAsync();
        objectGraph.get(ExecutorService.class).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    objectGraph.get(MirrorDatabaseHelper.class).getWritableDatabase().execSQL("VACUUM");
                } finally {
                    // finish runs even when VACUUM throws, ending the broadcast the system is
                    // holding open.
                    result.finish();
                }
            }
        });
    }
}
