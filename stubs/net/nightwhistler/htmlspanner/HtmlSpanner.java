// Stand-in for the HtmlSpanner library: turns HTML into spanned text through android.text.Html.
package net.nightwhistler.htmlspanner;

import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

public class HtmlSpanner {

    @SuppressWarnings("deprecation")
    public Spannable fromHtml(String html) {
        // Tags render as android.text.Html renders them, not through HtmlSpanner's own tag
        // handlers.
        Spanned spanned = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
                : Html.fromHtml(html);
        return new SpannableStringBuilder(spanned);
    }
}
