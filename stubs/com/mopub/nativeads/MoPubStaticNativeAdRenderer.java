// Stand-in for MoPub (MoPubStaticNativeAdRenderer): draws native ads into the views its binder names.
package com.mopub.nativeads;

/**
 * Keeps the binder but draws nothing, unlike the real renderer.
 */
public class MoPubStaticNativeAdRenderer {
    private final ViewBinder viewBinder;

    public MoPubStaticNativeAdRenderer(ViewBinder viewBinder) {
        this.viewBinder = viewBinder;
    }
}
