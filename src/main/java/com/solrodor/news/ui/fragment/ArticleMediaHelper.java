/*
 * Pushes an article's date and author details to a listener, which owns the actual views. bind
 * formats the timestamp through the TimestampFormatter, then chooses between hiding the author
 * block and showing it with an image, an optional multiple-authors flag and a styled author line.
 * The helper keeps no view state of its own, so each bind only issues listener calls.
 */
package com.solrodor.news.ui.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;

import com.solrodor.library.ObjectGraph;
import com.solrodor.library.data.data.ArticleUi;
import com.solrodor.library.utils.GeneralUtils;
import com.solrodor.news.utils.timestamps.TimestampFormatter;
import com.newcastle.chronicle.R;

import java.util.List;

public class ArticleMediaHelper {

    /**
     * Used only to read the string resource that prefixes the author line.
     */
    private Context context;
    private ArticleMediaListener listener;
    private final TimestampFormatter dateFormatter;

    public ArticleMediaHelper(Context context, ArticleMediaListener listener) {
        this.context = context;
        this.listener = listener;
        this.dateFormatter = new ObjectGraph().get(TimestampFormatter.class);
    }


    public void bind(ArticleUi article) {
        showDate(article.getArticleTimestamp());
        showAuthors(article);
    }


    private void showDate(String timestamp) {
        listener.setDate(dateFormatter.formatAbsolute(timestamp));
    }


    /**
     * With no author names, hideAuthors is the only call. Otherwise exactly one image call is
     * made, followed by setting the author line.
     */
    private void showAuthors(ArticleUi article) {
        List<String> authorNames = article.getAuthorNames();
        List<String> authorImages = article.getAuthorImageUrls();

        if (GeneralUtils.isEmpty(authorNames)) {
            listener.hideAuthors();

        } else {
            // Only the first image URL is considered. TextUtils.isEmpty treats a null or
            // zero-length first entry as missing, so the default image is shown instead.
            if (GeneralUtils.isEmpty(authorImages) || TextUtils.isEmpty(authorImages.get(0))) {
                listener.showDefaultAuthorImage();
            } else {
                String authorImageUrl = authorImages.get(0);
                listener.setAuthorImage(authorImageUrl, R.drawable.placeholder_article_author);
            }

            // Fires only for two or more names; for example, two names give one
            // showMultipleAuthorsIndicator call.
            if (!GeneralUtils.isEmpty(authorNames) && authorNames.size() > 1) {
                listener.showMultipleAuthorsIndicator();
            }

            CharSequence authorLineText = buildAuthorLine(context, article.getFormattedAuthorNames());
            listener.setAuthorLine(authorLineText);
        }
    }

    /**
     * Styles only the names after the prefix. With a two-character prefix resource, namesStart is
     * 3, so both spans cover index 3 to the end and leave the prefix and its space plain.
     * INCLUSIVE_INCLUSIVE lets the spans grow over text inserted at either edge.
     */
    private static CharSequence buildAuthorLine(Context context, String authorLineWithUrls) {
        TypefaceSpan typefaceSpan = new TypefaceSpan("sans-serif");
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        String authorByText = context.getString(R.string.article_detail_author_by);
        String authorLine = authorByText + " " + authorLineWithUrls;
        SpannableStringBuilder body = new SpannableStringBuilder(authorLine);
        int namesStart = authorByText.length() + " ".length();
        body.setSpan(typefaceSpan, namesStart, authorLine.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        body.setSpan(boldSpan, namesStart, authorLine.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return body;
    }


    /**
     * Callbacks through which the helper drives the author and date views.
     */
    public interface ArticleMediaListener {
        void setAuthorLine(CharSequence authorLineText);

        void setAuthorImage(String authorImageUrl, int resId);

        void setDate(CharSequence formatted);

        void hideAuthors();

        void showDefaultAuthorImage();

        void showMultipleAuthorsIndicator();
    }

}
