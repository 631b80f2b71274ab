/*
 * Shows a medium rectangle ad inside an article row and reuses ad views from a shared content
 * cache keyed by content. bind looks up a cached ad for the content: on a hit it attaches the ad
 * and fades it in, and on a miss it shows the placeholder and starts a new load. The ad listener
 * stores a loaded ad in the cache and reveals it; if loading fails while no ad is attached, it
 * falls back to the placeholder. Ads that leave the cache are destroyed unless they were replaced.
 * onPause and onResume are passed on to the current ad.
 */
package com.solrodor.news.ui.adapter.holder.article;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.RemovalCause;
import com.google.common.cache.RemovalListener;
import com.google.common.cache.RemovalNotification;
import com.solrodor.library.data.data.ArticleUi;
import com.solrodor.library.data.data.Content;
import com.solrodor.library.data.data.Taco;
import com.solrodor.news.ui.activity.article_detail.ArticleDetailView;
import com.solrodor.news.ui.activity.article_detail.SingleArticleActivity;
import com.solrodor.news.ui.adapter.ContentCache;
import com.solrodor.news.ui.ads.AdRequestFactory;
import com.solrodor.news.ui.ads.AdViewFactory;
import com.newcastle.chronicle.R;

import java.util.concurrent.TimeUnit;

public class AdViewHolder extends ContentHolder {
    /**
     * Visible while no ad is shown, and hidden once the fade-in ends.
     */
    private View placeholderView;

    /**
     * The ad in use, either taken from the cache or newly created in loadAd; it is null until the
     * first bind.
     */
    private PublisherAdView adView;

    /**
     * Set by bind; the listener reads it when an ad finishes loading, so the ad is cached under
     * whatever content was bound last.
     */
    private Content content;

    private ContentCache contentCache;

    private AdListener adListener = new AdListener() {
        @Override
        public void onAdLoaded() {
            storeAd(content, adView);
            revealAd();
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            // A failure shows the placeholder only when no ad is attached as the last child, so an
            // ad already on screen stays visible.
            if (!isAdAttached()) {
                showPlaceholder();
                hideAd();
            }
        }
    };

    private final ContentCache.CacheProvider adCacheProvider = new ContentCache.CacheProvider() {

        private RemovalListener<Content, PublisherAdView> removalListener =
                new RemovalListener<Content, PublisherAdView>() {
                    @Override
                    public void onRemoval(RemovalNotification<Content, PublisherAdView> notification) {
                        // An ad replaced under the same key is left alone; any other cause, such
                        // as expiry or size eviction, destroys the ad that was dropped.
                        if (!notification.getCause().equals(RemovalCause.REPLACED)) {
                            PublisherAdView cachedAd = notification.getValue();
                            if (cachedAd != null) {
                                cachedAd.destroy();
                            }
                        }
                    }
                };

        @Override
        public Integer getKey() {
            return ContentCache.CacheType.AD_VIEWS;
        }

        @Override
        public Cache getCache() {
            return CacheBuilder.newBuilder()
                    .maximumSize(24L)
                    .expireAfterWrite(2L, TimeUnit.MINUTES)
                    .removalListener(removalListener)
                    .build();
        }
    };

    /**
     * Every new holder registers the ad cache provider with the shared content cache.
     */
    public AdViewHolder(View itemView, ContentCache contentCache) {
        super(itemView);
        this.contentCache = contentCache;
        this.placeholderView = itemView.findViewById(R.id.article_mpu_placeholder);
        this.contentCache.registerCache(adCacheProvider);
    }

    @Override
    public void bind(ArticleUi articleUi, Content content) {
        this.content = content;

        // A hit reuses the cached ad without a new request; a miss creates a new ad view in
        // loadAd, which replaces adView before the load finishes.
        PublisherAdView cachedAdView = fetchAd(content);
        if (cachedAdView == null) {
            showPlaceholder();
            loadAd();
        } else {
            adView = cachedAdView;
            revealAd();
        }
    }

    private void revealAd() {
        // Skipped when this ad is already the last child, so rebinding the same ad neither adds it
        // again nor replays the fade.
        if (!isAdAttached()) {
            View adView = this.adView;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            params.addRule(RelativeLayout.BELOW, R.id.article_mpu_text);
            // attachAd first detaches the ad from any earlier parent, because a view can have only
            // one parent.
            attachAd((ViewGroup) itemView, adView, params);
            RelativeLayout.LayoutParams placeholderParams = (RelativeLayout.LayoutParams) placeholderView.getLayoutParams();
            // 1 is the id given to the ad view in createAdView
            placeholderParams.addRule(RelativeLayout.ALIGN_START, 1);
            placeholderView.setLayoutParams(placeholderParams);
            // The ad becomes visible at alpha 0 and fades to full over 500 ms; the placeholder is
            // hidden only after the fade ends.
            adView.setVisibility(View.VISIBLE);
            adView.setAlpha(0f);
            adView
                    .animate()
                    .alpha(1f)
                    .setDuration(500)
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            hidePlaceholder();
                        }
                    });
        }
    }

    private boolean isAdAttached() {
        if (adView == null) {
            return false;
        } else {
            ViewGroup parent = (ViewGroup) itemView;
            // The ad counts as attached only when it is the last child of the item view, which is
            // where attachAd puts it.
            return parent.getChildAt(parent.getChildCount() - 1) == adView;
        }
    }

    private static void attachAd(ViewGroup parent, View adView, ViewGroup.LayoutParams layoutParams) {
        ViewGroup adViewParent = (ViewGroup) adView.getParent();
        if (adViewParent != null) {
            adViewParent.removeView(adView);
        }

        // A last child of the same class as the ad is treated as an earlier ad and removed, so
        // only one ad sits in the row.
        View lastChild = parent.getChildAt(parent.getChildCount() - 1);
        if (lastChild.getClass().equals(adView.getClass())) {
            parent.removeView(lastChild);
        }

        parent.addView(adView, layoutParams);
    }

    private void showPlaceholder() {
        placeholderView.setVisibility(View.VISIBLE);
    }

    private void hidePlaceholder() {
        placeholderView.setVisibility(View.GONE);
    }

    private PublisherAdView createAdView(Context context, String adUnitId) {
        PublisherAdView adView = AdViewFactory.createMediumRectangleAd(context, adUnitId);

        // The fixed id 1 lets revealAd align the placeholder to the ad.
        adView.setId(1);
        adView.setAdListener(adListener);
        // Stays hidden until revealAd fades it in.
        adView.setVisibility(View.GONE);
        return adView;
    }

    private void loadAd() {
        // Every load creates a new ad view, and the previous one stays reachable only if the cache
        // holds it.
        adView = createAdView(itemView.getContext(), getAdUnitId(itemView.getContext()));
        adView.loadAd(AdRequestFactory.createAdRequest());
    }

    private static String getAdUnitId(Context context) {
        // The context must be an ArticleDetailView; the ad unit comes from the current taco, or
        // the default unit when there is no taco.
        Taco currentTaco = ((ArticleDetailView) context).getTaco();
        String id;
        if (currentTaco != null) {
            id = currentTaco.getAdId();
        } else {
            id = SingleArticleActivity.getDefaultAdUnitId(context);
        }
        return id;
    }

    private void hideAd() {
        if (adView != null) {
            adView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        // Forwarded only when an ad exists, since adView is null before the first bind.
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
    }

    private PublisherAdView fetchAd(Content content) {
        // The Content object itself is the key, so a lookup hits only for content equal to the
        // content the ad was stored under.
        return contentCache.getCachedValue(adCacheProvider.getKey(), content);
    }

    private void storeAd(Content content, PublisherAdView adView) {
        contentCache.putCachedValue(adCacheProvider.getKey(), content, adView);
    }
}
