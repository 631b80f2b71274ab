/*
 * Handles taps on links in a TextView's spannable text and passes them to the hosting context
 * instead of opening them. A touch-down on a link selects its span. A touch-up reads the URL:
 * links on either app domain whose last path segment is numeric go to onArticleLinkSelected, and
 * all other links go to onExternalLinkSelected with an internal or external flag. The hosting
 * Context must implement ArticleWebViewClient.UrlActionListener, and getInstance hands out one
 * shared instance.
 */
package com.solrodor.news.ui;

import android.content.Context;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.solrodor.library.utils.UrlParser;
import com.solrodor.news.utils.ArticleWebViewClient;
import com.newcastle.chronicle.R;

public class LocalLinkMovementMethod extends LinkMovementMethod {
    private static final String TAG = LocalLinkMovementMethod.class.getSimpleName();

    private static LocalLinkMovementMethod instance;

    /**
     * Creates the shared instance on the first call; later calls return the same object.
     */
    public static LocalLinkMovementMethod getInstance() {
        if (instance == null) {
            instance = new LocalLinkMovementMethod();

        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP ||
                action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Converts the touch point to text-layout coordinates by removing padding and adding
            // scroll, so a touch at x 50 with 16 padding and 0 scroll hits layout x 34.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // Finds the spans covering the character under the finger; only the first one is used.
            ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);
            if (links.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    // Links in the buffer must be URLSpan instances for this cast to succeed.
                    String url = ((URLSpan) links[0]).getURL();

                    UrlParser urlParser = new UrlParser(url);
                    Context context = widget.getContext();
                    String hostDomain = urlParser.getDomain();
                    // A link on either the app domain or the default domain counts as internal.
                    if (hostDomain.equals(context.getString(R.string.app_domain)) ||
                            hostDomain.equals(context.getString(R.string.apps_default_domain))) {
                        // An internal URL ending in a numeric segment is treated as an article;
                        // other internal URLs go out as web links flagged as not external.
                        if (urlParser.hasNumericLastSegment()) {
                            handleDeepLink(context, url, urlParser);
                        } else {
                            handleWebLink(context, url, false);
                        }
                    } else {
                        handleWebLink(context, url, true);
                    }
                } else if (action == MotionEvent.ACTION_DOWN) {
                    // Highlights the whole link span while the finger is down.
                    Selection.setSelection(buffer, buffer.getSpanStart(links[0]), buffer.getSpanEnd(links[0]));
                }
            } else {
                // send out the event anyway
                Selection.removeSelection(buffer);
                // Touches off a link still reach Touch for scrolling, with any link highlight
                // cleared.
                Touch.onTouchEvent(widget, buffer, event);
            }
            return true;
        }
        // Moves, cancels and all other actions are also reported as consumed.
        return true;
    }

    private void handleDeepLink(Context context, String url, UrlParser urlParser) {
        ArticleWebViewClient.UrlActionListener listener = getListener(context);
        // The numeric last path segment serves as the article ID.
        String articleId = urlParser.getLastSegment();
        listener.onArticleLinkSelected(url, articleId);
    }

    private void handleWebLink(Context context, String url, boolean isExternalLink) {
        ArticleWebViewClient.UrlActionListener listener = getListener(context);
        listener.onExternalLinkSelected(url, isExternalLink);
    }

    /**
     * Returns null, after logging a debug message, when the context does not implement
     * UrlActionListener.
     */
    private ArticleWebViewClient.UrlActionListener getListener(Context context) {
        ArticleWebViewClient.UrlActionListener listener = null;
        try {
            listener = (ArticleWebViewClient.UrlActionListener) context;
        } catch (ClassCastException e) {
            timber.log.Timber.d("Ensure that all activities using LocalLinkMovementMethod implement " +
                    "MirrorWebClient.OnWebViewDeepLinkListener");
        }
        return listener;
    }
}
