package com.solrodor.news.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.newcastle.chronicle.R;
import com.solrodor.library.utils.IconFontFiles;
import com.solrodor.library.utils.TypefaceCache;

/**
 * The app's text view, for plain text and icon-font glyphs alike. With app:iconFont="true" it draws
 * in the downloaded icon font once it is stored (IconFontFiles.saveIconFont), else the bundled one.
 */
public class MirrorTextView extends AppCompatTextView {

    /**
     * This constructor reads no attributes, so a view built in code always keeps the default
     * typeface.
     */
    public MirrorTextView(Context context) {
        super(context);
    }

    public MirrorTextView(Context context, AttributeSet attrs) {
        // Chaining with textViewStyle keeps the theme's default text style for views inflated from
        // XML.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public MirrorTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.MirrorTextView, defStyleAttr, 0);
        if (attributes.getBoolean(R.styleable.MirrorTextView_iconFont, false)) {
            // The check runs on every construction, so views made before the font is stored keep
            // the bundled font.
            setTypeface(TypefaceCache.getTypeface(context, IconFontFiles.hasIconFont(context, IconFontFiles.DOWNLOADED_ICON_FONT)
                    ? IconFontFiles.DOWNLOADED_ICON_FONT : context.getString(R.string.icons_main_font)));
        }
        attributes.recycle();
    }
}
