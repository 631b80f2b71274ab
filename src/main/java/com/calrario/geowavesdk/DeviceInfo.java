/*
 * Collects device identifiers for the SDK: the Google Play advertising id and limit-ad-tracking
 * flag, a GCM push token, and static details such as model, OS level, app version and ANDROID_ID.
 * The constructor first loads the last stored values from preferences so the getters can answer at
 * once. It then starts itself as an AsyncTask on the serial executor. The background pass fetches
 * fresh values, writes them back to the same preference keys and replaces the volatile fields, so
 * later calls from other threads see the update.
 */
package com.calrario.geowavesdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.iid.InstanceID;

import java.io.IOException;

public class DeviceInfo extends AsyncTask<Void, Void, Void>
{

    private String gcmSenderId;
    private Context context;
    /**
     * Volatile because doInBackground writes it on a worker thread while the getters may run on
     * other threads.
     */
    private volatile String advertisingId;
    private volatile boolean limitAdTracking;
    /**
     * Read only in the constructor. The background pass writes the preference but never this
     * field, so the getter keeps the value from construction time.
     */
    private String previousAdvertisingId;
    private volatile String pushToken;


    protected DeviceInfo(Context context, String gcmSenderId)
    {
        // With a null context it returns before executing the task, leaving every field null or
        // false.
        if (context == null){ Geowave.log("DeviceManager: Construction aborted due to NULL Context argument", Log.INFO); return; }
        this.context = context;
        advertisingId = GeowaveUtils.readStringPref("GWAdvertisingId", context);
        limitAdTracking = GeowaveUtils.readBooleanPref("GWHasLimitedAd", context);
        previousAdvertisingId = GeowaveUtils.readStringPref("GWPreviousAdvertisingId", context);
        pushToken = GeowaveUtils.readStringPref("GWPushToken", context);
        this.gcmSenderId = gcmSenderId;
        // Runs on AsyncTask's serial executor, so the background passes of several instances run
        // one after another.
        executeOnExecutor(SERIAL_EXECUTOR);
    }

    @Override
    protected Void doInBackground(Void... whatever)
    {
        if (context != null)
        {
            try
            {
                // This is a blocking call, which is why it runs in doInBackground and not on the
                // main thread.
                AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                advertisingId = adInfo.getId();
                limitAdTracking = adInfo.isLimitAdTrackingEnabled();
            }
            catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException | IOException e){ Geowave.log("DeviceManager: Exception while Getting Advertising Id Info -> Exception: " + e, Log.INFO); advertisingId = null; limitAdTracking = false; }
            // A failure here sets only the token to null. This step is independent of the
            // advertising id step, so one can fail while the other succeeds.
            try{ pushToken = InstanceID.getInstance(context).getToken(gcmSenderId, "GCM", null); }
            catch (Exception e){ Geowave.log("DeviceManager: Exception while Getting Token -> Exception: " + e, Log.INFO); pushToken = null; }
            // Copies the stored current ID into the previous slot before the next line overwrites
            // it, but only when the new ID differs from the stored current one. The order of
            // these two steps matters.
            if (advertisingId != null && !advertisingId.equals(GeowaveUtils.readStringPref("GWAdvertisingId", context))){ GeowaveUtils.writeStringPref("GWPreviousAdvertisingId", GeowaveUtils.readStringPref("GWAdvertisingId", context), context); }
            GeowaveUtils.writeStringPref("GWAdvertisingId", advertisingId, context);
            // The results go to the same keys the constructor reads, so a later instance starts
            // from them before its own fetch finishes.
            GeowaveUtils.writeBooleanPref("GWHasLimitedAd", limitAdTracking, context);
            GeowaveUtils.writeStringPref("GWPushToken", pushToken, context);
            Geowave.log("DeviceManager: Got Device Information -> AdvertisingId: " + advertisingId + "; HandsetUdid: " + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) + "; PushToken: " + pushToken, Log.VERBOSE);
        }
        else{ Geowave.log("DeviceManager: DoInBackground aborted due to NULL Context", Log.INFO); }
        return null;
    }

    protected String getAdvertisingId(){ return advertisingId; }
    /**
     * Returned as the string "true" or "false".
     */
    protected String getLimitAdTracking(){ return String.valueOf(limitAdTracking); }
    protected String getPreviousAdvertisingId(){ return previousAdvertisingId; }

    /**
     * Builds "versionCode (versionName)" for this package; for example, code 3 with name "b" gives
     * "3 (b)". Returns null if the context is null or the package lookup fails.
     */
    protected String getAppVersion()
    {
        if (context != null)
        {
            try
            {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                return String.valueOf(packageInfo.versionCode) + " (" + packageInfo.versionName + ")";
            }
            catch (PackageManager.NameNotFoundException e){}
        }
        else{ Geowave.log("DeviceManager: GetAppVersion aborted due to NULL Context", Log.INFO); }
        return null;
    }

    protected String getDeviceModel()
    {
        String manufacturer = capitalize(Build.MANUFACTURER);
        String model = capitalize(Build.MODEL);
        // Joins the capitalized manufacturer and model with a space. If one is missing it uses
        // whichever is present, and returns null if both are missing; for example, "abc" and "x1"
        // give "Abc X1".
        return (manufacturer != null) ? ((model != null) ? (manufacturer + " " + model) : (manufacturer)) : ((model != null) ? (model) : (null));
    }

    protected String getHandsetUdid()
    {
        if (context != null){ return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID); }
        else{ Geowave.log("DeviceManager: GetHandsetUDID aborted due to NULL Context", Log.INFO); }
        return null;
    }

    /**
     * Returns a fixed value; no device data is read.
     */
    protected String getPlatformId(){ return "2"; }
    protected String getPushToken(){ return pushToken; }
    /**
     * The API level number as text, not the release name.
     */
    protected String getOsVersion(){ return String.valueOf(Build.VERSION.SDK_INT); }

    private String capitalize(String mString)
    {
        // Upper-cases only the first character. Null or empty input yields null, which
        // getDeviceModel treats as missing.
        return (mString != null && mString.length() > 0) ? (Character.toUpperCase(mString.charAt(0)) + mString.substring(1)) : (null);
    }

}
