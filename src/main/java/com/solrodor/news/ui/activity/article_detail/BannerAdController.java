/*
 * Manages one banner ad slot inside a given container. loadAds requests a publisher banner only
 * when an ad unit id is set, and shows the container before the request. The MoPub listener adds
 * the loaded banner and shows the container, or hides the container when loading fails. destroy
 * releases whichever ad views exist.
 */
package com.solrodor.news.ui.activity.article_detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.solrodor.news.ui.ads.AdRequestFactory;
import com.solrodor.news.ui.ads.AdViewFactory;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

public class BannerAdController {
    private ViewGroup container;
    private String adUnitId;
    private PublisherAdView adView;
    private MoPubView mopubView;

    private final MoPubView.BannerAdListener bannerListener = new MoPubView.BannerAdListener() {
        @Override
        public void onBannerLoaded(MoPubView mopubView) {
            addBannerView(mopubView);
            showContainer();
        }

        @Override
        public void onBannerFailed(MoPubView mopubView, MoPubErrorCode errorCode) {
            hideContainer();
        }

        @Override
        public void onBannerClicked(MoPubView mopubView) {

        }

        @Override
        public void onBannerExpanded(MoPubView mopubView) {

        }

        @Override
        public void onBannerCollapsed(MoPubView mopubView) {

        }

    };

    public BannerAdController(ViewGroup container, String adUnitId) {
       this.container = container;
       this.adUnitId = adUnitId;
    }

    public void loadAds(Context context) {
        loadAdIfConfigured(context);
    }

    public void destroy() {
        // Each view is null until created, so destroy works whether or not an ad was ever
        // requested.
        if(adView != null) {
            adView.destroy();
        }

        if(mopubView != null) {
           mopubView.destroy();
        }
    }

    private void loadAdIfConfigured(Context context) {
        // A null or empty id means no request is made, and the container's visibility stays as it
        // was.
        if (!TextUtils.isEmpty(adUnitId)) {
            requestAd(context);
        }
    }

    private void requestAd(Context context) {
        showContainer();
        adView = AdViewFactory.createBannerAd(context, adUnitId, container);
        adView.loadAd(AdRequestFactory.createAdRequest());
    }


    public void hideContainer() {
        container.setVisibility(View.GONE);
    }

    public void showContainer() {
        container.setVisibility(View.VISIBLE);
    }


    public void addBannerView(MoPubView mopubView) {
        // addView rejects a child that already has a parent, so a view already in this container
        // is taken out before being added again.
        if (mopubView.getParent() != null) {
            container.removeView(mopubView);
        }
        container.addView(mopubView);
    }
}
