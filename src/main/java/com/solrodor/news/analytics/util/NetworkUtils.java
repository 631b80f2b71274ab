/*
 * Classifies the device's current connection as Wi-Fi, 2G, 3G, 4G or unknown. The connectivity
 * service decides whether there is an active network and whether it is Wi-Fi; only otherwise does
 * the telephony network type pick the cellular generation. Each class carries a display label.
 */
package com.solrodor.news.analytics.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

public class NetworkUtils {

    static NetworkUtils.ConnectionType getConnectionType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service or no active network gives UNKNOWN at once; an active non-Wi-Fi
        // network falls through to the telephony check.
        if (connectivityManager != null && connectivityManager.getActiveNetworkInfo() != null) {
            if (connectivityManager.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI) {
                return ConnectionType.WIFI;
            }
        } else {
            return ConnectionType.UNKNOWN;
        }

        TelephonyManager teleMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Example: an active mobile network reporting HSPAP maps to THREE_G (label "3G"); LTE
        // alone maps to FOUR_G, and any type not listed gives UNKNOWN.
        switch (teleMgr.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return ConnectionType.TWO_G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return ConnectionType.THREE_G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return ConnectionType.FOUR_G;
            default:
                return ConnectionType.UNKNOWN;
        }
    }

    enum ConnectionType {
        /**
         * These labels are the strings ContextNetworkTypeProvider returns.
         */
        TWO_G("2G"), THREE_G("3G"), FOUR_G("4G"), WIFI("WiFi"), UNKNOWN("Unknown");

        private String label;

        private ConnectionType(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }

}
