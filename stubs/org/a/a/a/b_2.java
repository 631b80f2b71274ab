// Stand-in for the custom-tabs helper (CustomTabsHelper), under the class name the manifest names its service by: keeps the app alive while a custom tab shows.
package org.a.a.a;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class b_2 {
    private static final String EXTRA_KEEP_ALIVE = "android.support.customtabs.extra.KEEP_ALIVE";

    /** Names the app's keep-alive service in the intent; the browser binds it while the tab is open. */
    public static void addKeepAliveExtra(Context context, Intent intent) {
        Intent keepAliveIntent = new Intent().setClassName(context.getPackageName(), KeepAliveService.class.getName());
        intent.putExtra(EXTRA_KEEP_ALIVE, keepAliveIntent);
    }

    /** A service that does nothing; the browser's binding keeps the app's process alive. */
    public static class KeepAliveService extends Service {
        private final IBinder binder = new Binder();

        @Override
        public IBinder onBind(Intent intent) {
            return binder;
        }
    }
}
