/*
 * Wraps a RecyclerView adapter in a MoPubRecyclerAdapter that places native ads at positions from
 * the MoPub server and draws them with the large native ad layout. Both factories keep ads at
 * fixed positions when content changes. The keyword factory also loads ads at once with an
 * "m_section:" keyword, while the fixed factory only builds the adapter and loads nothing.
 */
package com.solrodor.news.ui.ads;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.mopub.nativeads.MoPubNativeAdPositioning;
import com.mopub.nativeads.MoPubRecyclerAdapter;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.RequestParameters;
import com.mopub.nativeads.ViewBinder;
import com.newcastle.chronicle.R;

public class NativeAdFactory {


    /**
     * The caller has to load ads on the returned adapter itself, because this factory does not
     * call loadAds.
     */
    public static class FixedPositionAdapterFactory {

        public static MoPubRecyclerAdapter createFixedAdapter(Activity activity, RecyclerView.Adapter originalAdapter) {

            // Maps the views of the large native layout to the ad's title, text, images, call to
            // action and privacy icon.
            ViewBinder viewBinder = new ViewBinder.Builder(R.layout.native_ad_layout_large)
                    .titleId(R.id.native_ad_title)
                    .textId(R.id.native_ad_text)
                    .mainImageId(R.id.native_ad_main_image)
                    .iconImageId(R.id.native_ad_icon_image)
                    .iconImageId(R.id.native_ad_icon_image)
                    .callToActionId(R.id.native_ad_go_to)
                    .privacyInformationIconImageId(R.id.native_ad_privacy_information_icon_image)
                    .build();

            MoPubStaticNativeAdRenderer moPubStaticNativeAdRenderer = new MoPubStaticNativeAdRenderer(viewBinder);

            // Ad positions come from the server settings for the ad unit rather than being set in
            // code.
            MoPubNativeAdPositioning.MoPubServerPositioning moPubServerPositioning = MoPubNativeAdPositioning.serverPositioning();

            MoPubRecyclerAdapter recyclerAdapter = new MoPubRecyclerAdapter(activity, originalAdapter, moPubServerPositioning);

            // KEEP_ADS_FIXED keeps ads at their positions when items in the wrapped adapter
            // change.
            recyclerAdapter.setContentChangeStrategy(MoPubRecyclerAdapter.ContentChangeStrategy.KEEP_ADS_FIXED);

            recyclerAdapter.registerAdRenderer(moPubStaticNativeAdRenderer);

            return recyclerAdapter;
        }
    }


    public static class KeywordNativeAdapterFactory {

        /**
         * Renderer setup matches the fixed factory; in addition, ads are requested right away with
         * a section keyword built from articleKeyword.
         */
        public static MoPubRecyclerAdapter createKeywordAdapter(Activity activity, RecyclerView.Adapter originalAdapter, String articleKeyword) {

            ViewBinder viewBinder = new ViewBinder.Builder(R.layout.native_ad_layout_large)
                    .titleId(R.id.native_ad_title)
                    .textId(R.id.native_ad_text)
                    .mainImageId(R.id.native_ad_main_image)
                    .iconImageId(R.id.native_ad_icon_image)
                    .callToActionId(R.id.native_ad_go_to)
                    .privacyInformationIconImageId(R.id.native_ad_privacy_information_icon_image)
                    .build();

            MoPubStaticNativeAdRenderer moPubStaticNativeAdRenderer = new MoPubStaticNativeAdRenderer(viewBinder);

            MoPubNativeAdPositioning.MoPubServerPositioning moPubServerPositioning = MoPubNativeAdPositioning.serverPositioning();

            RequestParameters parameters = new RequestParameters.Builder()
                    .keywords(buildKeyword(articleKeyword))
                    .build();

            MoPubRecyclerAdapter recyclerAdapter = new MoPubRecyclerAdapter(activity, originalAdapter, moPubServerPositioning);

            recyclerAdapter.setContentChangeStrategy(MoPubRecyclerAdapter.ContentChangeStrategy.KEEP_ADS_FIXED);

            recyclerAdapter.registerAdRenderer(moPubStaticNativeAdRenderer);

            // The renderer is registered before loading, and the ad unit id comes from a string
            // resource.
            recyclerAdapter.loadAds(activity.getString(R.string.mopub_ad_unit_id), parameters);

            return recyclerAdapter;
        }

        // create keyword
        private static String buildKeyword(String articleKeyword) {
            // For example, "sport" becomes "m_section:sport"; a null keyword becomes
            // "m_section:null".
            return "m_section:" + articleKeyword;
        }
    }
}
