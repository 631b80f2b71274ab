/*
 * A WebViewClient for article pages that reports load and error events to a PageStateListener.
 * Once enableInterception is called, it also turns link taps into UrlActionListener callbacks
 * instead of navigations. shouldOverrideUrlLoading drops taps that come within a second of the
 * last accepted one and then sorts the URL. On either app domain, a gallery link goes to the
 * in-app external callback, a link whose last segment matches the current page is reported as the
 * same article, and other links go through dispatchLink. Links on other domains go to the external
 * callback. release clears both listeners.
 */
package com.solrodor.news.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solrodor.library.utils.UrlParser;
import com.newcastle.chronicle.R;

public class ArticleWebViewClient extends WebViewClient
{
    /**
     * elapsedRealtime, in milliseconds, of the last link that passed the one-second check.
     */
    private long                lastLoadTime   = 0;
    private PageStateListener   pageStateListener;
    private UrlActionListener   urlActionListener;
    private static final String TAG            = ArticleWebViewClient.class.getSimpleName();
    /**
     * Set whenever a link is handed to a listener, so that onPageLoaded is held back until the
     * next onPageStarted clears it.
     */
    private boolean             ignoreFinish;
    private boolean             interceptEnabled;

    public void setPageStateListener(PageStateListener pageStateListener)
    {
        this.pageStateListener = pageStateListener;
    }

    public void setUrlActionListener(UrlActionListener urlActionListener)
    {
        this.urlActionListener = urlActionListener;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon)
    {
        super.onPageStarted(view, url, favicon);
        ignoreFinish = false;
    }

    @Override
    public void onPageFinished(WebView view, String url)
    {
        if (pageStateListener != null && !ignoreFinish)
        {
            pageStateListener.onPageLoaded();
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
    {
        if (pageStateListener != null)
        {
            pageStateListener.onPageError();
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
    {
        if (pageStateListener != null)
        {
            pageStateListener.onPageError();
        }
    }

    public void enableInterception()
    {
        interceptEnabled = true;
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        // With no action listener, no link is handled here: the current load is stopped and false
        // is returned, which leaves the URL to the WebView.
        if (urlActionListener == null)
        {
            view.stopLoading();
            return false;
        }

        // Ignore links followed within a second of the previous one
        if (Math.abs(SystemClock.elapsedRealtime() - lastLoadTime) < 1000)
        {
            return true;
        }
        // Only accepted links reset the timer. For taps at 0, 0.6 and 1.2 s, the one at 0.6 s is
        // dropped and the one at 1.2 s is accepted, because 1.2 s is measured from 0.
        lastLoadTime = SystemClock.elapsedRealtime();

        // If interception is off, or the URL is a widget URL as defined by shouldInterceptUrl,
        // false is returned and the WebView loads the URL itself.
        if (interceptEnabled && !shouldInterceptUrl(view, url))
        {
            UrlParser urlParser = new UrlParser(url);
            Context context = view.getContext();
            String domain = urlParser.getDomain();

            // Both configured app domains are treated the same way.
            if (domain.equals(context.getString(R.string.app_domain)) || domain.equals(context.getString(R.string.apps_default_domain)))
            {
                if (url.contains(context.getString(R.string.image_gallery_type)))
                {
                    openInternally(url);
                }
                else
                {
                    // A link pointing to the article already shown is reported instead of opened.
                    String articleId = urlParser.getLastSegment();
                    if (UrlParser.extractLastSegment(view.getUrl()).equals(articleId))
                    {
                        pageStateListener.onSameArticleClicked();
                    }
                    else
                    {
                        dispatchLink(url, articleId);
                    }
                }
            }
            else
            {
                openInternally(url);
            }
            // Every branch above hands the link to a listener, so each one suppresses the next
            // finish report.
            ignoreFinish = true;
            return true;
        }

        return false;
    }

    private void openInternally(String url)
    {
        urlActionListener.onExternalLinkSelected(url, true);
    }

    private void dispatchLink(String url, String articleId)
    {
        // An empty or non-numeric last segment goes to the external callback without a back arrow.
        // A numeric segment goes to the article callback, which receives the full URL as its first
        // argument.
        if (TextUtils.isEmpty(articleId) || !isNumeric(articleId))
        {
            urlActionListener.onExternalLinkSelected(url, false);
        }
        else
        {
            urlActionListener.onArticleLinkSelected(url, articleId);
        }
    }

    private boolean shouldInterceptUrl(WebView view, String url)
    {
        // A URL counts as a widget URL when it contains the article widget id and is not a gallery
        // URL.
        return url.contains(view.getContext().getString(R.string.article_widgetId)) && !url.contains(view.getContext().getString(R.string.image_gallery_type));
    }

    public static boolean isNumeric(String str)
    {
        // The pattern allows an optional sign, digits and an optional fraction: "12", "-3.5" and
        // ".5" match, while "12a" and "1e3" do not. The empty string also matches, which is why
        // dispatchLink checks isEmpty separately.
        return str.matches("[+-]?\\d*(\\.\\d+)?");
    }

    public void release()
    {
        pageStateListener = null;
        urlActionListener = null;
    }

    public interface PageStateListener
    {
        void onPageLoaded();

        void onSameArticleClicked();

        void onPageError();
    }

    public interface UrlActionListener
    {
        void onArticleLinkSelected(String departmentKey, String articleId);

        void onExternalLinkSelected(String url, boolean showBackArrow);
    }
}
