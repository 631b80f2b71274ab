/*
 * Binds an article to the large teaser layout: super.bind fills the shared teaser views, then this
 * class tags the main image with the large image URL, resets the ribbon color and, on tablets
 * only, shows the lead text. The overridden hooks pick the large image URL and the quote size, and
 * switch views between the default look in applyStyle and the yellow-ribbon opinion look in
 * bindOpinion. hideComments and applyOpinionMargins change layout params differently for phones
 * and tablets.
 */
package com.solrodor.news.ui.adapter.holder.teaser;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solrodor.library.data.data.ArticleUi;
import com.solrodor.news.utils.ToolbarUtils;
import com.solrodor.news.utils.ViewUtils;
import com.newcastle.chronicle.R;

/**
 * Holder for large teaser view.
 */
public class LargeTeaserViewHolder extends TeaserViewHolder {

    /**
     * Colored strip: primary color by default, yellow in the opinion look.
     */
    @BindView(R.id.large_teaser_ribbon)
    View ribbonView;

    @BindView(R.id.large_teaser_headline_text)
    TextView headlineTextView;

    public LargeTeaserViewHolder(View itemView) {
        super(itemView);
        ViewUtils.setViewIdentifier(itemView, "large_article_teaser");
        // bindOpinion gives opinionTitleTextView this same identifier, while titleTextView keeps
        // it.
        ViewUtils.setViewIdentifier(titleTextView, "teaser_title");
    }

    @Override
    public void bind(ArticleUi articleUi) {
        super.bind(articleUi);
        Context context = getContext();

        ViewUtils.setViewIdentifier(mainImageView, ViewUtils.imageIdentifier(articleUi.getLargeImageUrl()));

        // Only tablets get the lead text; on phones headlineTextView is left as it is.
        if(ToolbarUtils.isTablet(getContext())) {
            headlineTextView.setText(articleUi.getLeadText());
        }

        // Set before bindOpinionIfNeeded runs, so any ribbon change made there wins.
        ribbonView.setBackgroundColor(ResourcesCompat.getColor(context.getResources(), R.color.primary_color, context.getTheme()));

        bindLeadMediaLabel(articleUi);
        bindOpinionIfNeeded(articleUi);
        hideComments();
    }

    /**
     * The same large image URL also names the main image identifier in bind.
     */
    @Override
    protected String getImageUrl(ArticleUi ui) {
        return ui.getLargeImageUrl();
    }

    public void hideComments() {
        // Tablets keep the container's current layout params.
        if(!ToolbarUtils.isTablet(getContext())) {
            // These new params replace the container's, keeping only full width, wrapped height
            // and the top margin.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Every position except 0 gets the separator margin on top, so the first teaser sits
            // flush; e.g. position 3 gets large_teaser_separator_margin, position 0 gets 0.
            int top = container != null && getAdapterPosition() != 0 ? mainImageView.getResources().getDimensionPixelSize(R.dimen.large_teaser_separator_margin): 0;
            params.setMargins(0, top, 0, 0);
            container.setLayoutParams(params);
        }
    }

    @Override
    protected void bindOpinion(ArticleUi articleUi) {
        // This yellow colors both the ribbon and the tag text.
        int ribbonColor = ContextCompat.getColor(getContext(), com.brightcove.player.R.color.yellow);
        ribbonView.setBackgroundColor(ribbonColor);
        container.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.opinion_teaser_background_color));
        // The regular title is hidden and the opinion container shown in its place.
        titleTextView.setVisibility(View.GONE);
        opinionContainerView.setVisibility(View.VISIBLE);
        tagTextView.setTextColor(ribbonColor);
        tagTextView.setText(getOpinionTag(articleUi));
        tagTextView.setVisibility(View.VISIBLE);
        applyQuoteStyle(opinionTitleTextView, articleUi.getTeaserTitle());
        // On tablets the headline turns white and margins shift; on phones the timestamp row is
        // hidden, which applyStyle makes visible again.
        if (ToolbarUtils.isTablet(getContext())) {
            headlineTextView.setTextColor(ContextCompat.getColor(getContext(), com.brightcove.player.R.color.white));
            applyOpinionMargins();
        } else {
            timestampContainerView.setVisibility(View.GONE);
        }
        ViewUtils.setViewIdentifier(opinionTitleTextView, "teaser_title");
    }

    @Override
    protected void applyStyle() {
        // Puts the title, opinion container, container background, ribbon, tag and, on tablets,
        // the headline color back to the default look that bindOpinion changes.
        int transparentColor = ContextCompat.getColor(getContext(), R.color.transparent);
        int primaryColor = ContextCompat.getColor(getContext(), R.color.primary_color);
        timestampContainerView.setVisibility(View.VISIBLE);
        // The image starts on the large black placeholder logo, with the flag and lead media label
        // hidden.
        mainImageView.setImageResource(R.drawable.placeholder_logo_black_large);
        flagTextView.setVisibility(View.GONE);
        leadMediaLabelImage.setVisibility(View.GONE);

        titleTextView.setVisibility(View.VISIBLE);
        opinionContainerView.setVisibility(View.GONE);
        container.setBackground(loadSelectableBackground());
        ribbonView.setBackgroundColor(primaryColor);
        tagTextView.setTextColor(primaryColor);
        tagTextView.setBackgroundColor(transparentColor);
        tagTextView.setVisibility(View.GONE);
        if (ToolbarUtils.isTablet(getContext())) {
            headlineTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.large_teaser_headline_color));
        }
    }

    @Override
    protected int getQuoteTextSize() {
        // getDimensionPixelSize rounds the dimension to whole pixels.
        return getContext().getResources().getDimensionPixelSize(R.dimen.large_opinion_teaser_quotes_text_size);
    }

    private void applyOpinionMargins() {
        LinearLayout.LayoutParams tagParams =(LinearLayout.LayoutParams) tagTextView.getLayoutParams();
        // A zero tag top margin takes the first branch: the tag gets its top margin and the ribbon
        // is placed below the image container. Once that margin is nonzero, calls add a left
        // margin to the tag, opinion container, headline and timestamp instead; e.g. the first
        // opinion bind on a tablet only sets the tag's top margin, and the next one adds the left
        // margins.
        if (tagParams.topMargin == 0) {
            tagParams.setMargins(0, getContext().getResources().getDimensionPixelSize(R.dimen.large_teaser_tag_margin_top), 0, 0);

            RelativeLayout.LayoutParams ribbonParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    getContext().getResources().getDimensionPixelSize(R.dimen.large_teaser_ribbon_height));
            // These new params replace any earlier ribbon rules, so BELOW is the only rule left.
            ribbonParams.addRule(RelativeLayout.BELOW, R.id.large_teaser_image_container);
            ribbonView.setLayoutParams(ribbonParams);
        } else {
            // The tag top-margin dimension is reused as the left indent.
            int lead = getContext().getResources().getDimensionPixelSize(R.dimen.large_teaser_tag_margin_top);
            tagParams.setMargins(lead, tagParams.topMargin, 0, 0);
            LinearLayout.LayoutParams opinionParams = (LinearLayout.LayoutParams) opinionContainerView.getLayoutParams();
            // The opinion container's top margin becomes 0, while the tag, headline and timestamp
            // keep theirs.
            opinionParams.setMargins(lead, 0, 0, 0);
            LinearLayout.LayoutParams headlineParams = (LinearLayout.LayoutParams) headlineTextView.getLayoutParams();
            headlineParams.setMargins(lead, headlineParams.topMargin, 0, 0);
            LinearLayout.LayoutParams timestampParams = (LinearLayout.LayoutParams) timestampContainerView.getLayoutParams();
            timestampParams.setMargins(lead, timestampParams.topMargin, 0, 0);
        }
    }
}
