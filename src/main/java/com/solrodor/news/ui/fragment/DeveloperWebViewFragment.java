/*
 * A developer-options screen that loads a URL into a web view, hides a loading spinner once a page
 * finishes, and routes back presses into the web view's history. The URL is stored in the fragment
 * arguments by newInstance, read back in onViewCreated, and passed to onUrlSelected, which the
 * hosting activity can also call directly when another URL is chosen. The toolbar lives in the
 * activity's layout and is styled here. A refresh menu item reloads the current page. Views are
 * bound in onCreateView and released in onDestroyView, after the web view is destroyed.
 */
package com.solrodor.news.ui.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solrodor.news.ui.activity.DeveloperOptionsActivity;
import com.solrodor.news.ui.view.MirrorWebView;
import com.solrodor.news.utils.SnackbarHelper;
import com.solrodor.news.utils.ToolbarUtils;
import com.newcastle.chronicle.R;

/**
 * Developer fragment that shows a URL in a web view.
 */
public class DeveloperWebViewFragment extends Fragment implements DeveloperOptionsActivity.BackPressHandler,
        DeveloperOptionsActivity.OnUrlSelectedListener {

    public static final String TAG = DeveloperWebViewFragment.class.getSimpleName();
    /**
     * Key shared by newInstance, which writes the URL, and onViewCreated, which reads it.
     */
    private static final String URL_KEY = "URL_KEY";

    @BindView(R.id.fragment_developer_WebView)
    MirrorWebView webView;
    @BindView(R.id.fragment_developer_loading_ProgressBar)
    ProgressBar progressBar;
    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is never called and the refresh item does not appear.
        setHasOptionsMenu(true);
    }

    public static DeveloperWebViewFragment newInstance(String articleUrl) {
        DeveloperWebViewFragment fragment = new DeveloperWebViewFragment();
        Bundle args = new Bundle();
        args.putString(URL_KEY, articleUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View layout = inflater.inflate(R.layout.fragment_developer_webview, container, false);
        // The unbinder is kept so onDestroyView can clear the bound fields.
        unbinder = ButterKnife.bind(this, layout);
        return layout;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        setupToolbar();
        Bundle args = getArguments();
        // Arguments are null only when the fragment was created without newInstance. A missing URL
        // inside non-null arguments still reaches onUrlSelected as null.
        if (args != null) {
            onUrlSelected(args.getString(URL_KEY));
        } else {
            // The error snackbar is anchored to the web view's parent view.
            SnackbarHelper.showError((View)webView.getParent(), "Invalid URL!");
        }
    }

    @Override
    public void onDestroyView() {
        // The web view must be destroyed before unbind, because unbinding clears the webView
        // field.
        webView.destroy();
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public boolean consumeBackPress() {
        final boolean backPressConsumed;
        // Returning true tells the activity that the press went back one page in the web view's
        // history. Returning false lets the activity handle the press itself.
        if (webView.canGoBack()){
            webView.goBack();
            backPressConsumed = true;
        } else {
            backPressConsumed = false;
        }
        return backPressConsumed;
    }

    @Override
    public void onUrlSelected(final String url) {
        // Each call installs a fresh client and replaces the previous one. The spinner is hidden
        // when any page in the web view finishes loading.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }
        });
        webView.setDebugMode(true);
        webView.loadUrl(url);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        inflater.inflate(R.menu.menu_developer, menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // A refresh still falls through to the superclass, so the return value does not report the
        // item as handled here.
        if (item.getItemId() == R.id.refresh_article) {
            webView.reload();
        }
        return super.onOptionsItemSelected(item);
    }

    private void setupToolbar() {
        Activity activity = getActivity();
        // The activity theme is applied before the toolbar is looked up and styled.
        activity.setTheme(R.style.AppTheme);
        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.activity_developer_Toolbar);
        ToolbarUtils.styleToolbar(toolbar, getActivity());
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click can arrive after the fragment has detached, when getActivity() returns
                // null.
                if (DeveloperWebViewFragment.this.getActivity() != null) {
                    DeveloperWebViewFragment.this.getActivity().onBackPressed();
                }
            }
        });
    }

}
