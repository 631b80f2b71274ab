/*
 * Teaser row for small article cards. It uses the article's small image, sets tracking ids, and on
 * tablets adds the lead-media icon and the opinion look. The base bind calls applyStyle before any
 * data is written, so opinion binding, which runs afterwards, overrides only what it needs. A
 * reused row does not keep an earlier article's opinion style.
 */
package com.solrodor.news.ui.adapter.holder.teaser;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solrodor.library.data.data.ArticleUi;
import com.solrodor.news.utils.ToolbarUtils;
import com.solrodor.news.utils.ViewUtils;
import com.newcastle.chronicle.R;

import android.support.v4.content.ContextCompat;

public class SmallTeaserViewHolder extends TeaserViewHolder {

    public SmallTeaserViewHolder(View itemView) {
        super(itemView);
        setupViews();
    }

    private void setupViews() {
        ViewUtils.setTrackingId(itemView, "small_article_teaser");
        ViewUtils.setTrackingId(titleTextView, "teaser_title");
    }

    @Override
    public void bind(ArticleUi article) {
        super.bind(article);
        // Runs after super.bind, so the image's tracking id is the resolved small image URL of the
        // current article.
        ViewUtils.setTrackingId(mainImageView, ViewUtils.resolveImageUrl(article.getSmallImageUrl()));
        // Lead-media icon and opinion styling apply only on tablets, and applyStyle resets those
        // views under the same check.
        if (ToolbarUtils.isTablet(getContext())) {
            bindLeadMediaLabel(article);
            bindOpinionIfNeeded(article);
        }
    }

    @Override
    protected String getImageUrl(ArticleUi article) {
        return article.getSmallImageUrl();
    }

    @Override
    protected void bindOpinion(ArticleUi item) {
        // Opinion look: tinted background, normal title and timestamp hidden, the opinion title
        // shown with a closing quote mark, and the tag shown in yellow with its own margins.
        container.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.opinion_teaser_background_color));
        timestampContainerView.setVisibility(View.GONE);
        titleTextView.setVisibility(View.GONE);
        opinionContainerView.setVisibility(View.VISIBLE);
        tagTextView.setTextColor(ContextCompat.getColor(getContext(), com.brightcove.player.R.color.yellow));
        tagTextView.setText(getOpinionTag(item));
        tagTextView.setVisibility(View.VISIBLE);
        applyQuoteStyle(opinionTitleTextView, item.getTeaserTitle());
        applyTagMargins();
        ViewUtils.setTrackingId(opinionTitleTextView, "teaser_title");
    }

    @Override
    public void applyStyle() {
        // Undoes everything bindOpinion changes, including the tag color and the selectable
        // background, because holders are reused across articles.
        container.setBackground(loadSelectableBackground());
        titleTextView.setVisibility(View.VISIBLE);
        tagTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.primary_color));
        tagTextView.setVisibility(View.GONE);
        timestampContainerView.setVisibility(View.VISIBLE);
        if (ToolbarUtils.isTablet(getContext())) {
            opinionContainerView.setVisibility(View.GONE);
            flagTextView.setVisibility(View.GONE);
            leadMediaLabelImage.setVisibility(View.GONE);
        }
    }

    @Override
    public int getQuoteTextSize() {
        // Pixel size of the closing quote mark that applyQuoteStyle draws.
        return getContext().getResources().getDimensionPixelSize(
                R.dimen.small_opinion_teaser_quotes_text_size
        );
    }

    /**
     * Gives the tag full width and left and top margins from dimension resources. The new
     * LinearLayout params replace any existing ones, so they suit a LinearLayout parent.
     */
    public void applyTagMargins() {
        final int leftMargin =
                getContext().getResources().getDimensionPixelSize(
                        R.dimen.small_teaser_tag_margin_left
                );
        final int topMargin =
                getContext().getResources().getDimensionPixelSize(
                        R.dimen.small_teaser_tag_margin_top
                );
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        params.setMargins(
                leftMargin,
                topMargin,
                0,
                0
        );
        tagTextView.setLayoutParams(params);
    }
}
