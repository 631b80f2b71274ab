/*
 * Selectable text view that renders one paragraph of HTML. setText first checks for a wrapping h1
 * to h6 tag, which sets a text appearance and size and is then removed. The rest is converted to
 * spans with HtmlSpanner, and each link span is swapped for one drawn without an underline.
 * textSizeOffset is added to each heading size, and setExtraSize also adds it to the current size.
 */
package com.solrodor.news.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.content.res.ResourcesCompat;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.util.AttributeSet;

import com.solrodor.library.data.data.Item;
import com.solrodor.library.utils.GeneralUtils;
import com.solrodor.news.utils.ViewUtils;
import com.newcastle.chronicle.R;

import net.nightwhistler.htmlspanner.HtmlSpanner;

public class ParagraphContentTypeView extends MirrorTextView implements Item {

    /**
     * Added to the heading size on each later setText call; it stays 0 until setExtraSize is
     * called.
     */
    private int textSizeOffset;

    public ParagraphContentTypeView(Context context) {
        super(context);
        initView();
    }

    public ParagraphContentTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ParagraphContentTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setTextIsSelectable(true);
    }

    public void setText(String text) {
        // Heading handling runs before parsing, so the style is set and the tag is gone before
        // HtmlSpanner sees the text.
        text = applyHeadingStyle(text);

        HtmlSpanner htmlSpanner = new HtmlSpanner();
        Spannable span = htmlSpanner.fromHtml(text);

        setText(stripUnderlines(span));
    }

    // Styles the view for a wrapping heading tag and returns the text without that tag
    private String applyHeadingStyle(String text) {
        String result;
        // Null text becomes an empty string and leaves the current style unchanged.
        if (text == null) {
            result = "";
        } else if (text.matches("(<h1>)(.*)(</h1>)")) {
            setTextAppearance(getContext(), R.style.Paragraph_h1);
            setTextSize(GeneralUtils.dimensionPixelToSp(getResources(), R.dimen.paragraph_h1_size) + textSizeOffset);
            result = text.replaceAll("(<h1>)(.*)(</h1>)", "$2");
        } else if (text.matches("(<h2>)(.*)(</h2>)")) {
            setTextAppearance(getContext(), R.style.Paragraph_h2_h3_h4_h5_h6);
            setTextSize(GeneralUtils.dimensionPixelToSp(getResources(), R.dimen.paragraph_h2_size) + textSizeOffset);
            result = text.replaceAll("(<h2>)(.*)(</h2>)", "$2");
        } else if (text.matches("(<h3>)(.*)(</h3>)")) {
            setTextAppearance(getContext(), R.style.Paragraph_h2_h3_h4_h5_h6);
            setTextSize(GeneralUtils.dimensionPixelToSp(getResources(), R.dimen.paragraph_h3_size) + textSizeOffset);
            result = text.replaceAll("(<h3>)(.*)(</h3>)", "$2");
        } else if (text.matches("(<h4>)(.*)(</h4>)") || text.matches("(<h5>)(.*)(</h5>)") || text.matches("(<h6>)(.*)(</h6>)")) {
            setTextAppearance(getContext(), R.style.Paragraph_h2_h3_h4_h5_h6);
            setTextSize(GeneralUtils.dimensionPixelToSp(getResources(), R.dimen.paragraph_h4_h5_h6_size) + textSizeOffset);
            result = text.replaceAll("(<h[456]>)(.*)(</h[456]>)", "$2");
        } else {
            // Only plain paragraphs set a link colour; the heading branches leave it as it is.
            setTextAppearance(getContext(), R.style.Paragraph_normal);
            setLinkTextColor(ResourcesCompat.getColor(getResources(), R.color.primary_dark, getContext().getTheme()));
            result = text;
        }
        return result;
    }

    // Replaces every link span with one that draws no underline
    public static Spannable stripUnderlines(Spannable text) {
        // Each span's range is read before the span is removed, since getSpanStart returns -1 once
        // it is gone. The replacement keeps the same URL and range, with flags 0.
        URLSpan[] spans = text.getSpans(0, text.length(), URLSpan.class);
        if (spans.length != 0) {
            for (URLSpan span : spans) {
                int start = text.getSpanStart(span);
                int end = text.getSpanEnd(span);
                text.removeSpan(span);
                span = new URLSpanNoUnderline(span.getURL());
                text.setSpan(span, start, end, 0);
            }
        }
        return text;
    }

    public void setExtraSize(int scaleOffset) {
        this.textSizeOffset = scaleOffset;
        setTextSize(GeneralUtils.spToPx((int) getTextSize()) + textSizeOffset);
        notifyStyleChanged();
    }

    private void notifyStyleChanged() {
        try {
            ViewUtils.applyStyle(this, ViewUtils.buildStyle(String.valueOf(this.getTextSize()),
                    String.valueOf(this.getCurrentTextColor()), String.valueOf(this.getTypeface()
                            .getStyle()), this));
        } catch (Exception e) {
            // Any failure while building or applying the style, such as a null typeface, is logged
            // and ignored; the new text size set above stays.
            timber.log.Timber.d("ignored");
        }
    }


    @SuppressLint("ParcelCreator")
    private static class URLSpanNoUnderline extends URLSpan {

        public URLSpanNoUnderline(String url) {
            super(url);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // The parent span still sets the link colour; only the underline is turned off.
            ds.setUnderlineText(false);
        }
    }

}
