/*
 * Shows one web page, whose URL comes from the TERMS_POLICY_URL extra, under a toolbar with a back
 * arrow. A progress bar shows while the page loads. When offline, a no-connection error view shows
 * instead, and its retry runs the same connectivity check again.
 */
package com.solrodor.news.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrodor.library.utils.ConnectivityUtils;
import com.solrodor.news.ui.view.GeneralErrorView;
import com.solrodor.news.utils.ToolbarUtils;
import com.newcastle.chronicle.R;

/**
 * Shows the terms and conditions or the privacy policy page given in TERMS_POLICY_URL.
 */
public class TermsPolicyActivity extends BaseActivity {

    @BindView(R.id.activity_terms_policy_Toolbar)
    Toolbar toolbar;

    @BindView(R.id.activity_terms_policy_WebView)
    WebView termsPolicyWebView;

    @BindView(R.id.no_connection_view)
    GeneralErrorView errorNoConnectionView;

    @BindView(R.id.activity_terms_policy_progressBar)
    ProgressBar progressBar;

    /**
     * Hides the progress bar once the WebView reports that the page has finished loading.
     */
    private final WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
        }
    };

    /**
     * Retry from the error view goes through loadPage, so the connection is checked again before
     * loading.
     */
    private final GeneralErrorView.GeneralErrorListener retryListener = new GeneralErrorView.GeneralErrorListener() {
        @Override
        public void onRefresh() {
            loadPage();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_policy);
        ButterKnife.bind(this);

        ToolbarUtils.setupBackToolbar(toolbar, this, "");
        setSupportActionBar(toolbar);
        // The toolbar's navigation arrow acts exactly like the system Back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The client and retry listener are set before the first loadPage, so the first finished
        // page already hides the progress bar.
        termsPolicyWebView.setWebViewClient(webViewClient);
        errorNoConnectionView.setOnRefreshListener(retryListener);
        loadPage();
    }

    /**
     * Offline, the error view shows instead of the page; its retry loads the page again.
     */
    private void loadPage() {
        if (ConnectivityUtils.isConnected(this)) {
            errorNoConnectionView.setState(GeneralErrorView.STATE_HIDDEN);
            progressBar.setVisibility(View.VISIBLE);
            // Each call loads the URL from the intent again, so a retry after reconnecting starts
            // a fresh load.
            termsPolicyWebView.loadUrl(getIntent().getStringExtra("TERMS_POLICY_URL"));
        } else {
            // The progress bar is hidden while offline, so only the error view shows.
            progressBar.setVisibility(View.GONE);
            errorNoConnectionView.showError(1);
        }
    }
}
