/*
 * Supplies the current network type as a display label, such as "WiFi" or "4G", by asking
 * NetworkUtils with the held Context.
 */
package com.solrodor.news.analytics.util;

import android.content.Context;

public class ContextNetworkTypeProvider implements NetworkTypeProvider {

    private Context context;

    public ContextNetworkTypeProvider(Context context) {
        this.context = context;
    }

    @Override
    public String getNetworkType() {
        NetworkUtils.ConnectionType connectionType = NetworkUtils.getConnectionType(context);
        return connectionType != null ? connectionType.getLabel() : "";
    }
}
