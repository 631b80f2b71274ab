/*
 * Shows long-duration Snackbars whose background colour marks the kind of message: red for errors,
 * green for success and dark grey for info. The text is bold and uses a condensed sans-serif face.
 * Each public method builds the bar through makeSnackbar and shows it, and showWithAction adds an
 * action button whose only effect is to dismiss the bar.
 */
package com.solrodor.news.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.support.design.widget.Snackbar;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.view.View;

import com.newcastle.chronicle.R;

public class SnackbarHelper
{

    public static void showError(View parent, String message)
    {
        makeSnackbar(parent, message, R.color.red).show();
    }

    public static void showSuccess(View parent, String message)
    {
        makeSnackbar(parent, message, R.color.green).show();
    }

    public static void showInfo(View parent, String message)
    {
        makeSnackbar(parent, message, R.color.gray_dark).show();
    }

    public static void showWithAction(View parent, String message, String action)
    {
        // Declared final so that the click listener below can reach the same instance to dismiss
        // it.
        final Snackbar snackbar = makeSnackbar(parent, message, R.color.gray_dark);

        snackbar.setAction(action, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                snackbar.dismiss();
            }
        });

        snackbar.show();
    }

    /**
     * color is a colour resource id, which is resolved here into the background colour.
     */
    private static Snackbar makeSnackbar(View parent, String message, int color)
    {
        Snackbar snackbar = Snackbar.make(parent, styleMessage(message, parent.getContext()), Snackbar.LENGTH_LONG);
        snackbar.getView().setBackgroundColor(parent.getResources().getColor(color));
        return snackbar;
    }

    private static CharSequence styleMessage(String message, Context context)
    {
        SpannableStringBuilder builder = new SpannableStringBuilder(message);
        TypefaceSpan typefaceSpan = new TypefaceSpan("sans-serif-condensed");
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        // Both spans cover the whole message. With INCLUSIVE_INCLUSIVE, text later inserted at
        // either end would take the style too, and an empty message gives zero-length spans.
        builder.setSpan(typefaceSpan, 0, message.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        builder.setSpan(styleSpan, 0, message.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        return builder;
    }

    public interface SnackbarCallback
    {
        void onAction(String deepLink);
    }
}
