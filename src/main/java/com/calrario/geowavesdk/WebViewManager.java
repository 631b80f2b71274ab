/*
 * Activity that shows the URL passed in the "gwURL" extra inside a full-screen WebView, under a
 * top bar holding a logo and a close button. onCreate starts the Geowave SDK services and then
 * builds the whole view tree in code. A vertical root is split by weights into a one-tenth bar and
 * a nine-tenths content area, which holds a centered progress spinner and a pull-to-refresh
 * wrapper around the WebView. Market links go to an external activity, the spinner is hidden once
 * a page finishes, and onDestroy passes the activity to Geowave.destroy. Any exception during
 * setup is logged, and the rest of onCreate is skipped.
 */
package com.calrario.geowavesdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public class WebViewManager extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try
        {
            // All SDK setup runs before any view is built. If one of these calls throws, the catch
            // below skips the layout and the activity has no content view.
            Geowave.enableDebugMessages();
            Geowave.init(this);
            Geowave.startLocationServices();
            Geowave.startPushNotifications();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            LinearLayout rootLayout = new LinearLayout(this);
            rootLayout.setBackgroundColor(Color.WHITE);
            rootLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            rootLayout.setOrientation(LinearLayout.VERTICAL);
            // The weight sum of 10 gives the bar (weight 1) 10% and the content (weight 9) 90% of
            // the height. Their height of 0 leaves the split entirely to the weights.
            rootLayout.setWeightSum(10);

            LinearLayout topBarLayout = new LinearLayout(this);
            topBarLayout.setGravity(Gravity.CENTER_VERTICAL);
            topBarLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            topBarLayout.setOrientation(LinearLayout.HORIZONTAL);
            // Of the bar's weight sum of 5, the logo takes 4 and the button 1, so they get 80% and
            // 20% of the width.
            topBarLayout.setWeightSum(5);

            LinearLayout bottomLayout = new LinearLayout(this);
            bottomLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 9));
            bottomLayout.setOrientation(LinearLayout.VERTICAL);

            ImageView companyLogo = new ImageView(this);
            companyLogo.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 4));
            // Two lookups: the string resource gw_webview_image holds a drawable name, and that
            // name is then resolved to the drawable's id in this package.
            companyLogo.setImageResource(getResources().getIdentifier(getString(getResources().getIdentifier("gw_webview_image", "string", getPackageName())), "drawable", getPackageName()));

            Button alertText = new Button(this);
            alertText.setBackgroundColor(Color.TRANSPARENT);
            alertText.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            alertText.setPadding(0, 0, 20, 0);
            alertText.setText(getString(getResources().getIdentifier("gw_webview_text", "string", getPackageName())));
            // getIdentifier returns 0 when the app defines no such color, and in that case the
            // button keeps its default text color.
            if (getResources().getIdentifier("gw_webview_text_color", "color", getPackageName()) != 0)
            {
                alertText.setTextColor(android.support.v4.content.ContextCompat.getColor(getApplicationContext(), getResources().getIdentifier("gw_webview_text_color", "color", getPackageName())));
            }
            alertText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View mView) {
                    finish();
                }
            });

            // Declared final so that the WebViewClient callback can hide it.
            final RelativeLayout progressLayout = new RelativeLayout(this);
            progressLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            final SwipeRefreshLayout webContent = new SwipeRefreshLayout(this);
            webContent.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            ProgressBar progressBar = new ProgressBar(this);
            RelativeLayout.LayoutParams progressBarParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            progressBarParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            progressBar.setLayoutParams(progressBarParams);

            final WebView webView = new WebView(this);
            webView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            webView.getSettings().setJavaScriptEnabled(true);
            // Third-party cookie acceptance is set per WebView and exists only from Lollipop
            // onward, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true); }
            webView.setWebViewClient(new WebViewClient()
            {
                @Override
                public boolean shouldOverrideUrlLoading(WebView webView, String url)
                {
                    try
                    {
                        if (url != null && url.startsWith("market://"))
                        {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            startActivity(intent);

                            return true;
                        }
                    }
                    catch (Exception e){ Geowave.log("WebViewManager: Exception while OverridingUrlLoading -> Exception: " + e, Log.ERROR); }

                    return false;
                }

                @Override
                public void onPageFinished(WebView webView, String url)
                {
                    // The spinner layout sits above the refresh wrapper in the vertical content
                    // area, so setting it GONE gives that space to the page. This runs after every
                    // page finishes, but the spinner is never shown again.
                    progressLayout.setVisibility(View.GONE);
                }
            });
            webContent.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
            {
                @Override
                public void onRefresh()
                {
                    webView.reload();
                    // Clears the pull indicator at once instead of waiting for the reload to
                    // finish.
                    webContent.setRefreshing(false);
                }
            });
            // getExtras() is null when the intent carries no extras. The resulting exception is
            // caught below, and the content view is never set.
            webView.loadUrl(getIntent().getExtras().getString("gwURL"));

            topBarLayout.addView(companyLogo);
            topBarLayout.addView(alertText);
            progressLayout.addView(progressBar);
            webContent.addView(webView);
            bottomLayout.addView(progressLayout);
            bottomLayout.addView(webContent);
            rootLayout.addView(topBarLayout);
            rootLayout.addView(bottomLayout);
            setContentView(rootLayout);
        }
        catch (Exception e){ Geowave.log("WebViewManager: Exception while Creating WebView Activity: " + e, Log.ERROR); }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Called after super.onDestroy, pairing with the Geowave.init(this) call in onCreate.
        Geowave.destroy(this);
    }

}
