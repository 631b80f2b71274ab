/*
 * Adapts a Context to NetworkChecker, answering isOnline by passing that context to
 * ConnectivityUtils.isOnline.
 */
package com.solrodor.library.utils;

import android.content.Context;

public class ContextNetworkChecker implements NetworkChecker {

    private Context context;

    public ContextNetworkChecker(Context context) {
        this.context = context;
    }

    @Override
    public boolean isOnline() {
        return ConnectivityUtils.isOnline(context);
    }
}
