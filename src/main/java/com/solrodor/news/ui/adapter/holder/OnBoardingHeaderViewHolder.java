/*
 * The onboarding header holder. bind puts the item's name and summary into the title and
 * description views and passes ids derived from the name to ViewUtils.setDescription for both
 * views. The adapter binds it only with its own header item, built from the title and description.
 */
package com.solrodor.news.ui.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.solrodor.news.model.ArticleListItem;
import com.solrodor.news.utils.ViewUtils;
import com.newcastle.chronicle.R;

public class OnBoardingHeaderViewHolder extends BaseViewHolder<ArticleListItem> {

    @BindView(R.id.on_boarding_title_TextView) TextView titleTextView;
    @BindView(R.id.on_boarding_description_TextView) TextView descriptionTextView;

    public OnBoardingHeaderViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(ArticleListItem item) {
        titleTextView.setText(item.getName());
        descriptionTextView.setText(item.getSummary());
        ViewUtils.setDescription(titleTextView, ViewUtils.titleId(item.getName()));
        ViewUtils.setDescription(descriptionTextView, ViewUtils.subtitleId(item.getName()));
    }
}
