// Stand-in for Google Play Services ads (AdListener): the callbacks an ad view reports.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
