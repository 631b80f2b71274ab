/*
 * Builds banner and medium rectangle ad views, both on the application context so the view does
 * not hold the caller's activity. The banner is always appended to the given group, while the
 * public medium rectangle method passes no group, so that view comes back unattached and the
 * caller must place it.
 */
package com.solrodor.news.ui.ads;

import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

public class AdViewFactory {

    private static final String TAG = AdViewFactory.class.getSimpleName();

    public static PublisherAdView createBannerAd(Context context, String adUnitId, ViewGroup viewGroup) {
        // viewGroup must be non-null, because buildBannerAd adds the view to it without a check.
        return buildBannerAd(context.getApplicationContext(), adUnitId, viewGroup);
    }

    public static PublisherAdView createMediumRectangleAd(Context context, String adUnitId) {
        // Passes null as the group, so the rectangle is returned without a parent.
        return buildMediumRectangleAd(context.getApplicationContext(), adUnitId, null);
    }

    private static PublisherAdView buildBannerAd(Context context, String adUnitId, ViewGroup viewGroup) {
        PublisherAdView adView = new PublisherAdView(context);
        adView.setAdUnitId(adUnitId);
        adView.setAdSizes(AdSize.BANNER);
        // Appended as the last child of the group.
        viewGroup.addView(adView);
        return adView;
    }

    private static PublisherAdView buildMediumRectangleAd(Context context, String adUnitId, ViewGroup viewGroup) {
        PublisherAdView adView = new PublisherAdView(context);
        adView.setAdUnitId(adUnitId);
        adView.setAdSizes(AdSize.MEDIUM_RECTANGLE);
        // With a group, the rectangle would be inserted first, at index 0.
        if (viewGroup != null) {
            viewGroup.addView(adView, 0);
        }
        return adView;
    }
}
