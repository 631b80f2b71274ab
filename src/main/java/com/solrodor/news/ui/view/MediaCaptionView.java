/*
 * Builds the caption text. With a label, the label and caption are joined by one space, and only
 * the label's characters get the icon font through a span. Without a label, the caption is set
 * unchanged.
 */
package com.solrodor.news.ui.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.newcastle.chronicle.R;
import com.solrodor.news.ui.view.font.CustomTypefaceSpan;

/**
 * A media caption: an optional label (an icon-font glyph) followed by the caption text.
 */
public class MediaCaptionView extends MirrorTextView {

    public MediaCaptionView(Context context) {
        super(context);
    }

    public MediaCaptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCaption(String label, String caption) {
        // A null or empty label shows the caption alone, with no leading space.
        if (TextUtils.isEmpty(label)) {
            setText(caption);
            return;
        }
        SpannableString text = new SpannableString(label + " " + caption);
        String iconFont = getContext().getString(R.string.icons_main_font);
        // Example: a one-glyph label and the caption "3 photos" make a 10-character string, and
        // the span covers only index 0 to 1.
        text.setSpan(new CustomTypefaceSpan(getContext(), iconFont), 0, label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(text);
    }
}
