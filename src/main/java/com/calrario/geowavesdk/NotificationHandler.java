/*
 * Tracks which push campaigns the user opened and reports them to a listener in two steps.
 * checkNotificationOpened reads the campaign id from the launching activity's intent extras,
 * stores a record in openedNotifications, may open WebViewManager on a URL with placeholders
 * filled in, and fires onNotificationOpened. attachLocation later drains every stored record,
 * stamps it with a location and fires onNotificationClosed. Between those two calls the records
 * wait in the shared list.
 */
package com.calrario.geowavesdk;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Geowave Sdk open notification manager
 */
public class NotificationHandler {

    protected interface NotificationListener {

        void onNotificationOpened(NotificationRecord record);

        void onNotificationClosed(NotificationRecord record);

    }

    /**
     * Holds records that were opened but not yet closed; only attachLocation removes entries.
     */
    private List<NotificationRecord> openedNotifications;
    private NotificationListener listener;

    // Notification Record Class
    protected class NotificationRecord {

        // define private attributes
        private int campaignId;
        private Date date;
        /**
         * Stays null until attachLocation sets it.
         */
        private Location location;

        // define private constructor (always instantiated internally on this class)
        private NotificationRecord(int campaignId, Date date) {
            this.campaignId = campaignId;
            this.date = date;
            this.location = null;
        }

        // getters
        protected int getCampaignId() {
            return campaignId;
        }

        protected Date getDate() {
            return date;
        }

        protected Location getLocation() {
            return location;
        }

    }

    // Notification Manager instance constructor
    protected NotificationHandler(NotificationListener listener) {
        this.openedNotifications = new ArrayList<>();
        if (listener != null) {
            this.listener = listener;
        }
    }

    // check notification opened
    protected void checkNotificationOpened(Activity activity, Date date, boolean checkId) {
        try {
            Bundle extras = activity.getIntent().getExtras();
            // Does nothing when the activity was not started with a gwCampaignID extra.
            if ((extras != null) && (extras.getString("gwCampaignID") != null)) {
                // A non-numeric id makes parseInt throw; the outer catch logs it, and nothing is
                // recorded or reported.
                NotificationRecord record = new NotificationRecord(Integer.parseInt(extras.getString("gwCampaignID")), date);
                boolean onTop = true;
                if (checkId) {
                    // skip campaigns that were already recorded as opened
                    for (NotificationRecord existingRecord : this.openedNotifications) {
                        // Every pending record is scanned, and one match is enough to drop the new
                        // one. Because attachLocation empties the list, the same campaign can be
                        // recorded again after a close.
                        if (existingRecord.getCampaignId() == record.getCampaignId()) {
                            onTop = false;
                        }
                    }
                }
                if(onTop) {
                    Geowave.log("Notification Opened -> Extras: "+extras, Log.VERBOSE);
                    this.openedNotifications.add(record);
                    // A missing or empty gwURL still records and reports the open, just without
                    // showing a page.
                    if ((extras.getString("gwURL") != null) && (!extras.getString("gwURL").isEmpty())) {
                        Intent gwIntent = new Intent(activity, WebViewManager.class);
                        String notificationURL = extras.getString("gwURL");
                        if(Geowave.instance.deviceInfo.getAdvertisingId() != null) {
                            // String.replace substitutes every occurrence. A placeholder whose
                            // value is unavailable (no advertising id, app id or last location) is
                            // left in the URL as it is.
                            notificationURL = notificationURL.replace("@AdvertisingID", Geowave.instance.deviceInfo.getAdvertisingId());
                        }
                        if(Geowave.instance.getAppId() != null) {
                            notificationURL = notificationURL.replace("@AppID", Geowave.instance.getAppId());
                        }
                        // For campaign 42, "?c=@CampaignID" becomes "?c=42".
                        notificationURL = notificationURL.replace("@CampaignID", String.valueOf(record.getCampaignId()));
                        notificationURL = notificationURL.replace("@HandsetUDID", Geowave.instance.deviceInfo.getHandsetUdid());
                        if(Geowave.getLastKnownLocation() != null) {
                            notificationURL = notificationURL.replace("@Latitude", String.valueOf(Geowave.getLastKnownLocation().getLatitude()));
                            notificationURL = notificationURL.replace("@Longitude", String.valueOf(Geowave.getLastKnownLocation().getLongitude()));
                        }
                        gwIntent.putExtra("gwURL", notificationURL);
                        activity.startActivity(gwIntent);
                    }
                    // The listener is told only after any web view has been started.
                    this.listener.onNotificationOpened(record);
                }
            }
        }catch(Exception exception) {
            Geowave.log("NotificationManager: Exception while Checking Notification Opened -> Exception: "+exception, Log.ERROR);
        }
    }

    // attach the location to every open notification and report it as closed
    protected void attachLocation(Location location) {
        // Iterating over a copy lets each record be removed from openedNotifications inside the
        // loop without breaking the iteration. Each record leaves the list before its listener
        // call, so it is reported as closed once.
        for (NotificationRecord record : new ArrayList<>(this.openedNotifications)) {
            this.openedNotifications.remove(record);
            record.location = location;
            this.listener.onNotificationClosed(record);
        }
    }

}
