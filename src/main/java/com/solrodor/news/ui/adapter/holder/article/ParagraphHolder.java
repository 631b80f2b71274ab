/*
 * Binds a paragraph's text into a ParagraphContentTypeView, using in-app link handling. The size
 * is the paragraph dimension plus the user's extra size. When ViewUtils reports that relayout
 * handling is needed, every global layout pass builds a style key from the text size, colour and
 * typeface style, and the view is re-tagged only when that key changes.
 */
package com.solrodor.news.ui.adapter.holder.article;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import com.solrodor.library.data.data.ArticleUi;
import com.solrodor.library.data.data.Content;
import com.solrodor.library.utils.AppPreferences;
import com.solrodor.library.utils.GeneralUtils;
import com.solrodor.news.ui.LocalLinkMovementMethod;
import com.solrodor.news.ui.view.ParagraphContentTypeView;
import com.solrodor.news.utils.ViewUtils;
import com.newcastle.chronicle.R;

public class ParagraphHolder extends ContentHolder<ParagraphContentTypeView> {

	private final ParagraphContentTypeView paragraphView;
	private final AppPreferences textSizer;
	/**
	 * Last style key written as the view tag; it stays null until the first layout pass.
	 */
	private String lastSettings;

	public ParagraphHolder(View itemView) {
		super(itemView);
		paragraphView = (ParagraphContentTypeView) itemView;
		paragraphView.setMovementMethod(LocalLinkMovementMethod.getInstance());

		textSizer = new AppPreferences(itemView.getContext());
		// The extra size is also applied here so that the view has it before its first bind.
		paragraphView.setExtraSize(textSizer.getTextExtraSize());
		ViewTreeObserver vto = paragraphView.getViewTreeObserver();
		if (ViewUtils.isRelayoutNeeded()) {
			vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					applyTextSettings();
				}
			});
		}
	}

	@Override
	public void bind(ArticleUi article, @NonNull Content content) {
		int extraSize = textSizer.getTextExtraSize();
		float textSize = GeneralUtils.dimensionPixelToSp(itemView.getResources(), R.dimen.paragraph_text_size);
		paragraphView.setExtraSize(extraSize);
		// For example, a base of 16 and an extra of 2 gives setTextSize(18), which Android reads
		// as sp.
		paragraphView.setTextSize(extraSize + textSize);
		paragraphView.setText(content.getText());
	}

	private void applyTextSettings() {
		String render = ViewUtils.buildStyleKey(String.valueOf(paragraphView.getTextSize()),
				String.valueOf(paragraphView.getCurrentTextColor()),
				String.valueOf(paragraphView.getTypeface().getStyle()), paragraphView);
		// Global layout callbacks fire often, so the tag is only rewritten when the key differs
		// from the last one set.
		if(TextUtils.isEmpty(lastSettings) || !lastSettings.equals(render)) {
			ViewUtils.setViewTag(paragraphView, render);
			lastSettings = render;
		}
	}
}
