package com.solrodor.news.ui.view.font;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import com.solrodor.library.utils.TypefaceCache;

/**
 * Draws the spanned text in a font file of the assets (or a downloaded icon font), by its name.
 */
public class CustomTypefaceSpan extends MetricAffectingSpan {

    private final Typeface typeface;

    public CustomTypefaceSpan(Context context, String fontName) {
        // Looked up once, when the span is made, and reused for every draw and measure.
        typeface = TypefaceCache.getTypeface(context, fontName);
    }

    /**
     * Draw and measure get the same face, so the text is measured in the same font it is drawn in.
     */
    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setTypeface(typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        paint.setTypeface(typeface);
    }
}
