/*
 * Hosts a list of Taboola recommendation rows. init inflates taboola_content_type into this layout
 * and keeps its recommendation_container. addRecommendation and addSeparator append inflated rows
 * to that container in call order. Each row shows title and source text and loads its image
 * through Picasso with a shared placeholder colour. clearRecommendations empties the container,
 * and hide collapses the view to zero size.
 */
package com.solrodor.news.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.res.ResourcesCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.solrodor.news.utils.ArticleWebViewClient;
import com.newcastle.chronicle.R;
import com.squareup.picasso.Picasso;

public class TaboolaRecommendationsView extends RelativeLayout {
    private LinearLayout recommendationContainer;
    private ColorDrawable placeholderDrawable;

    public TaboolaRecommendationsView(Context context) {
        super(context);

        init();
    }

    private void init() {

        // Width matches the parent and height wraps the rows; hide later replaces these params
        // with 0 by 0 ones.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setLayoutParams(layoutParams);

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final View taboolaParent = inflater.inflate(R.layout.taboola_content_type, this);

        recommendationContainer = (LinearLayout) taboolaParent.findViewById(R.id.recommendation_container);

        // One drawable is built once from the placeholder colour of the current theme and reused
        // as the placeholder for every row image.
        placeholderDrawable = new ColorDrawable(ResourcesCompat.getColor(getResources(), R.color.placeholder_color, getContext().getTheme()));

    }

    public void addRecommendation(String title, String source, String imageUrl, final String link) {
        View itemView = createItemView();

        MirrorTextView titleTextView = (MirrorTextView) itemView.findViewById(R.id.taboola_name);
        titleTextView.setText(title);

        MirrorTextView sourceTextView = (MirrorTextView) itemView.findViewById(R.id.taboola_branding);
        sourceTextView.setText(source);

        ImageView taboolaImagePlaceHolder = (ImageView) itemView.findViewById(R.id.taboola_placeholder);
        Picasso.with(getContext()).load(imageUrl).placeholder(placeholderDrawable).into(taboolaImagePlaceHolder);

        // A row with a null link gets no click listener, so tapping it does nothing.
        if (link != null) {
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The row's context must implement ArticleWebViewClient.UrlActionListener,
                    // otherwise the cast throws ClassCastException when the row is clicked.
                    ArticleWebViewClient.UrlActionListener urlListener = (ArticleWebViewClient.UrlActionListener) v.getContext();
                    urlListener.onExternalLinkSelected(link, true);

                }
            });
        }

        recommendationContainer.addView(itemView);

    }

    public void clearRecommendations() {
        recommendationContainer.removeAllViews();
    }

    @SuppressLint("InflateParams")
    private View createItemView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The item is inflated with no parent, so layout attributes on its root are ignored and
        // addView gives it the container's default params.
        return inflater.inflate(R.layout.taboola_content_item, null);
    }

    @SuppressLint("InflateParams")
    public void addSeparator() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View separator = inflater.inflate(R.layout.view_article_separator, null);
        recommendationContainer.addView(separator);
    }

    public void hide() {
        // Hiding replaces the layout params with zero width and height rather than changing
        // visibility, and nothing in this class restores the earlier params.
        this.setLayoutParams(new FrameLayout.LayoutParams(0,0));
    }
}
