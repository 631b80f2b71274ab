package com.solrodor.news.ui.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * The app's text view, for plain text and icon-font glyphs alike.
 */
public class MirrorTextView extends AppCompatTextView {

    public MirrorTextView(Context context) {
        super(context);
    }

    public MirrorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MirrorTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
