// Stand-in for the custom-tabs helper (CustomTabActivityHelper): binds the custom-tabs service through the customtabs library and falls back when no custom-tabs browser is there.
package org.a.a.a;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.customtabs.CustomTabsClient;
import android.support.customtabs.CustomTabsIntent;
import android.support.customtabs.CustomTabsServiceConnection;
import android.support.customtabs.CustomTabsSession;

import java.util.ArrayList;
import java.util.List;

public class CustomTabActivityHelper {
    private CustomTabsClient client;
    private CustomTabsSession session;
    private CustomTabsServiceConnection connection;

    /**
     * Opens the URI in a custom tab, or hands it to the fallback when no browser on the device
     * supports custom tabs.
     */
    public static void openCustomTab(Activity activity, CustomTabsIntent customTabsIntent, Uri uri, CustomTabFallback fallback) {
        String packageName = customTabsPackage(activity);
        // A null fallback throws here, where the sample helper skips the fallback when it is null.
        if (packageName == null) {
            fallback.openUri(activity, uri);
        } else {
            customTabsIntent.intent.setPackage(packageName);
            customTabsIntent.launchUrl(activity, uri);
        }
    }

    /** Binds the custom-tabs service, so the browser can warm up before a tab is opened. */
    public void bindCustomTabsService(Activity activity) {
        if (client != null) {
            return;
        }
        String packageName = customTabsPackage(activity);
        if (packageName == null) {
            return;
        }
        connection = new CustomTabsServiceConnection() {
            @Override
            public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient connectedClient) {
                client = connectedClient;
                client.warmup(0L);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                client = null;
                session = null;
            }
        };
        CustomTabsClient.bindCustomTabsService(activity, packageName, connection);
    }

    /** Unbinds the custom-tabs service. */
    public void unbindCustomTabsService(Activity activity) {
        if (connection == null) {
            return;
        }
        activity.unbindService(connection);
        client = null;
        session = null;
        connection = null;
    }

    /** The session with the bound browser, or null while none is bound. */
    public CustomTabsSession getSession() {
        if (client == null) {
            session = null;
        } else if (session == null) {
            session = client.newSession(null);
        }
        return session;
    }

    /** The package of a browser that supports custom tabs, the default browser first; null when there is none. */
    private static String customTabsPackage(Context context) {
        Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
        List<String> browsers = new ArrayList<>();
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(viewIntent, 0)) {
            browsers.add(info.activityInfo.packageName);
        }
        // CustomTabsClient picks the package here, where the sample helper's own lookup prefers
        // Chrome builds and caches its answer.
        return CustomTabsClient.getPackageName(context, browsers);
    }

    /** What opens the URI when no browser supports custom tabs. */
    public interface CustomTabFallback {
        void openUri(Activity activity, Uri uri);
    }
}
