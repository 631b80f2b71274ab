/*
 * Shows one external web page, passed in the intent, in a WebView with JavaScript, DOM storage and
 * form saving turned on. A loading spinner is hidden once the page finishes, and the toolbar home
 * button acts as back.
 */
package com.solrodor.news.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.newcastle.chronicle.R;

public class ExternalLinkActivity extends BaseActivity {

    @BindView(R.id.article_detail_external_loading_ProgressBar)
    ProgressBar loadingProgressBar;

    @BindView(R.id.fragment_article_detail_external_WebView)
    WebView externalLinkWebView;

    @BindView(R.id.activity_article_detail_Toolbar)
    Toolbar toolbar;

    /**
     * onPageFinished hides the spinner; because a WebViewClient is set, links followed inside the
     * page also load in this WebView.
     */
    private final WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {
            loadingProgressBar.setVisibility(View.GONE);
        }
    };

    /**
     * The extra key used here must match the key onCreate reads the URL back with.
     */
    public static Intent createIntent(String url, Context context) {
        Intent intent = new Intent(context, ExternalLinkActivity.class);
        intent.putExtra("EXTERNAL_ARTICLE_URL", url);
        return intent;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_external_link, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean handled;

        // The toolbar back arrow arrives as android.R.id.home and is treated as a back press.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_external_link);

        ButterKnife.bind(this);
        setupToolbar();

        setSupportActionBar(toolbar);

        // Without extras nothing is loaded, and the spinner stays visible because no page ever
        // finishes.
        Bundle extras = getIntent().getExtras();
        if (extras != null){
            loadExternalUrl(extras.getString("EXTERNAL_ARTICLE_URL"));
        }
        externalLinkWebView.setWebChromeClient(new WebChromeClient());
        externalLinkWebView.setWebViewClient(webViewClient);
    }

    private void setupToolbar() {
        // Shows a back arrow and the teaser background color, with no title text and no logo.
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setBackgroundColor(android.support.v4.content.res.ResourcesCompat.getColor(getResources(), R.color.opinion_teaser_background, getTheme()));
        toolbar.setTitle("");
        toolbar.setLogo(null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void loadExternalUrl(String externalUrl) {
        final WebSettings webSettings = externalLinkWebView.getSettings();
        // Marks the network as available for the WebView before loading.
        externalLinkWebView.setNetworkAvailable(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSaveFormData(true);
        externalLinkWebView.loadUrl(externalUrl);
    }
}
