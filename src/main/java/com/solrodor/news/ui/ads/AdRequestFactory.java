/*
 * Builds an ad request tagged with the custom targeting pairs templ = article and platform = app.
 */
package com.solrodor.news.ui.ads;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;

public class AdRequestFactory {

    public static PublisherAdRequest createAdRequest() {
        return new PublisherAdRequest.Builder()
                .addCustomTargeting("templ", "article")
                .addCustomTargeting("platform", "app")
                .build();
    }
}
