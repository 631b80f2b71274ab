/*
 * Fills a TaboolaRecommendationsView item. The context must implement ArticleDetailView so that
 * its Taboola manager can supply the list. Each bind clears the view, then hides it for a null or
 * empty list, or else adds every recommendation with a separator between neighbours.
 */
package com.solrodor.news.ui.adapter.holder.article;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.view.View;

import com.solrodor.library.data.data.ArticleUi;
import com.solrodor.library.data.data.Content;
import com.solrodor.library.data.data.TaboolaResponse;
import com.solrodor.library.utils.GeneralUtils;
import com.solrodor.news.ui.activity.article_detail.ArticleDetailView;
import com.solrodor.news.ui.view.TaboolaRecommendationsView;

import java.util.List;

/**
 * Shows the recommendations held by the activity's Taboola manager, not the bound content.
 */
public class TaboolaHolder extends ContentHolder {

	public TaboolaHolder(View itemView) {
		super(itemView);
	}

	@Override
	public void bind(ArticleUi article, @NonNull Content content) {
		ArticleDetailView view = (ArticleDetailView) itemView.getContext();
		bindRecommendations(view.getTaboolaManager().getRecommendations());
	}

	private void bindRecommendations(@Nullable List<TaboolaResponse.Recommendation> recommendations) {
		TaboolaRecommendationsView taboolaRecommendationsView = (TaboolaRecommendationsView) itemView;
		// Clearing first keeps a rebound holder from piling new entries onto old ones.
		taboolaRecommendationsView.clearRecommendations();
		if (GeneralUtils.isEmpty(recommendations)) {
			taboolaRecommendationsView.hide();
		} else {
			int countRecommendations = countRecommendations(recommendations);
			for (int i = 0; i < countRecommendations; i++) {
				TaboolaResponse.Recommendation recommendation = recommendations.get(i);
				taboolaRecommendationsView.addRecommendation(recommendation.getName(), recommendation.getBranding(), getThumbnailUrl(recommendation), recommendation.getUrl());
				// Separators go only between entries, so 3 recommendations get 2 separators and 1
				// gets none.
				if (i < countRecommendations - 1) {
					taboolaRecommendationsView.addSeparator();
				}
			}
		}
	}

	@VisibleForTesting
	public int countRecommendations(List<TaboolaResponse.Recommendation> recommendations) {
		// Expects a non-null list; bindRecommendations calls it only after the empty check.
		return recommendations.size() < Integer.MAX_VALUE ? recommendations.size() : Integer.MAX_VALUE;
	}

	@VisibleForTesting
	public String getThumbnailUrl(TaboolaResponse.Recommendation recommendation) {
		// Uses the first thumbnail's URL, or null when the recommendation has no thumbnails.
		return GeneralUtils.isEmpty(recommendation.getThumbnails()) ? null : recommendation.getThumbnails().get(0).getUrl();
	}

}
