/*
 * Binds an article's header block: heading, lead text, lead image, a gallery or video cover icon,
 * a flag label and the author and date lines. bind runs bindArticle, which sets the window's
 * shared-element transitions and then binds each part in a fixed order, calling the media helper
 * in between. The media helper is created with this holder as its listener, and the author and
 * date overrides only change views. Clicks on the lead media area go to the cover click listener,
 * and each bind decides whether that area is clickable.
 */
package com.solrodor.news.ui.adapter.holder.article;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrodor.library.data.data.ArticleUi;
import com.solrodor.library.data.data.Content;
import com.solrodor.library.data.data.ContentType;
import com.solrodor.library.utils.AppPreferences;
import com.solrodor.library.utils.GeneralUtils;
import com.solrodor.news.ui.activity.article_detail.ArticleTransitions;
import com.solrodor.news.ui.fragment.ArticleMediaHelper;
import com.solrodor.news.ui.view.transition.SharedImageHost;
import com.solrodor.news.utils.AuthorImageTransform;
import com.solrodor.news.utils.ViewUtils;
import com.newcastle.chronicle.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class ArticleDetailHolder extends ContentHolder<View> implements View.OnClickListener, ArticleMediaHelper.ArticleMediaListener {

	/**
	 * Receives clicks on the lead media container; onClick skips the call when this is null.
	 */
	private OnCoverClickListener clickListener;
	protected ArticleMediaHelper mediaHelper;
	/**
	 * Read on every lead bind so that a changed text-size preference takes effect when the holder
	 * is rebound.
	 */
	protected final AppPreferences textSizer;

	private final TextView headingView;
	private final TextView leadTextView;
	private final FrameLayout leadMediaContainer;
	private final ImageView leadImage;
	private final TextView timeView;
	private final LinearLayout authorBlock;
	private final TextView authorView;
	private final ImageView authorImage;
	private final TextView flagLabel;
	private final ImageView coverIcon;
	private final View ribbonView;
	/**
	 * Base lead size, converted once from a dimension resource; the user's extra size is added to
	 * it on each bind.
	 */
	private final float leadTextSize;

	/**
	 * Only receives the prepared lead image request; the holder never starts that load itself.
	 */
	private SharedImageHost imageLoader;

	public ArticleDetailHolder(@NonNull View itemView, @NonNull SharedImageHost imageLoader, @NonNull OnCoverClickListener listener) {
		super(itemView);
		this.imageLoader = imageLoader;
		this.clickListener = listener;
		Context context = itemView.getContext();
		headingView = (TextView) itemView.findViewById(R.id.article_heading_TextView);
		leadTextView = (TextView) itemView.findViewById(R.id.article_lead_TextView);
		leadMediaContainer = (FrameLayout) itemView.findViewById(R.id.article_lead_media_container);
		leadImage = (ImageView) itemView.findViewById(R.id.article_lead_media_image_view);
		timeView = (TextView) itemView.findViewById(R.id.text_view_time);
		authorBlock = (LinearLayout) itemView.findViewById(R.id.author_block);
		authorView = (TextView) itemView.findViewById(R.id.text_view_author);
		authorImage = (ImageView) itemView.findViewById(R.id.image_view_author);
		flagLabel = (TextView) itemView.findViewById(R.id.flag_label_TextView);
		coverIcon = (ImageView) itemView.findViewById(R.id.cover_image_icon);
		ribbonView = itemView.findViewById(R.id.large_teaser_ribbon);
		leadTextSize = GeneralUtils.dimensionPixelToSp(itemView.getResources(), R.dimen.article_detail_lead_text_size);

		textSizer = new AppPreferences(context);
		// The helper gets this holder as its listener, so its callbacks reach the author and date
		// methods below.
		mediaHelper = new ArticleMediaHelper(context, this);

		// Registering a click listener makes the container clickable, but bindCoverIcon resets
		// clickability on every bind, so clicks only arrive for gallery or video leads.
		leadMediaContainer.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		if (clickListener != null) {
			// Passes null as the second argument, unlike YouTubeHolder, which passes its cover
			// renderer.
			clickListener.onCoverClicked(v, null);
		}
	}

	@Override
	public void bind(ArticleUi article, @NonNull Content content) {
		bindArticle(article);
	}

	@Override
	public void hideAuthors() {
		// Hides the author image and name, and aligns the remaining date text to the start.
		showDefaultAuthorImage();
		authorView.setVisibility(View.GONE);
		timeView.setGravity(Gravity.START);
	}

	@Override
	public void showDefaultAuthorImage() {
		authorImage.setVisibility(View.GONE);
	}

	@Override
	public void setAuthorLine(CharSequence name) {
		authorView.setText(name);
	}

	@Override
	public void setDate(CharSequence time) {
		timeView.setText(time);
	}

	@Override
	public void showMultipleAuthorsIndicator() {
		// Restyles the shared author views in place through the static helper; the views stay
		// changed until another call changes them.
		styleAuthorBlock(authorBlock, authorImage, timeView, authorView, itemView.getResources());
	}

	@Override
	public void setAuthorImage(String url, int placeholder) {
		// The placeholder resource is shown until the download finishes, and the author transform
		// is applied to the loaded bitmap.
		Picasso.with(itemView.getContext())
				.load(url)
				.transform(new AuthorImageTransform(itemView.getContext()))
				.placeholder(placeholder)
				.into(authorImage);
	}

	private void bindArticle(@NonNull ArticleUi article) {
		// The item view must be inflated with an Activity context; any other context makes this
		// cast throw ClassCastException.
		Activity activity = (Activity) itemView.getContext();
		// Window transitions exist only from API 21, so older devices skip them. The transitions
		// are set again on every bind.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			activity.getWindow().setSharedElementEnterTransition(ArticleTransitions.SharedElementTransitions.getEnterTransition());
			activity.getWindow().setSharedElementReturnTransition(ArticleTransitions.SharedElementTransitions.getReturnTransition());
		}
		// The media helper binds after heading and lead and before the flag and image are bound.
		bindCoverIcon(article);
		bindHeading(article);
		bindLead(article);
		mediaHelper.bind(article);
		bindFlag(article);
		bindImage(article);
	}

	private void bindHeading(@NonNull ArticleUi article) {
		headingView.setText(article.getArticleDetailHeading());
	}

	private void bindLead(@NonNull ArticleUi article) {
		// The size is set before the text, so the new text is drawn at the current preference
		// size.
		applyLeadTextSize();
		leadTextView.setText(article.getLeadText());
	}

	private void bindImage(@NonNull ArticleUi article) {
		Context context = itemView.getContext();

		String imageUrl = article.getLargeImageUrl();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// The article id gives each view a transition name unique to that article. For
			// example, id "42" yields "42" for the image and the two string prefixes followed by
			// "42" for the icon and flag.
			String transitionName = article.getArticleId();
			leadImage.setTransitionName(transitionName);
			leadImage.setTag(transitionName);
			coverIcon.setTransitionName(context.getString(R.string.transition_article_cover_icon) + transitionName);
			// The flag label may be absent from some layouts, so it is null-checked here, in
			// showFlag and in hideFlag.
			if(flagLabel != null) {
				flagLabel.setTransitionName(context.getString(R.string.transition_flag) + transitionName);
			}
		}
		RequestCreator request;
		// A null or empty URL loads the logo drawable as the image itself. A real URL gets a gray
		// placeholder while it downloads.
		if (TextUtils.isEmpty(imageUrl)) {
			request = Picasso.with(context).load(R.drawable.placeholder_logo_black_large);
		} else {

			request = Picasso.with(context).load(imageUrl).placeholder(R.drawable.placeholder_solid_gray);

		}
		imageLoader.loadImage(leadImage, request);
		// The tag includes the URL, so a null URL yields "article_image_lead_null".
		ViewUtils.setViewTag(leadImage, "article_image_lead_" + imageUrl);
	}

	private void bindCoverIcon(@NonNull ArticleUi article) {
		// Only gallery and video content get an icon and a clickable lead area. In every other
		// case, and whenever web content is needed, the lead area stops being clickable.
		int iconRes = getContentTypeIcon(article.getLeadMediaType().getValue());
		// getContentTypeIcon returns -1 when there is no icon, and real resource ids are positive.
		// A video lead that needs no web content therefore gets the video icon and a clickable
		// area.
		if (iconRes > 0 && !article.isWebContentNecessary()) {
			coverIcon.setImageResource(iconRes);
			coverIcon.setVisibility(View.VISIBLE);
			leadMediaContainer.setClickable(true);
		} else {
			coverIcon.setVisibility(View.GONE);
			leadMediaContainer.setClickable(false);
		}
	}

	@DrawableRes
	private int getContentTypeIcon(String contentType) {
		@DrawableRes
		int iconRes = -1;
		if (ContentType.PHOTO_GALLERY.isContentType(contentType)) {
			iconRes = R.drawable.ic_fab_gallery;
		} else if (ContentType.VIDEO.isContentType(contentType)) {
			iconRes = R.drawable.ic_fab_video;
		}
		return iconRes;
	}


	private void applyLeadTextSize() {
		// The extra size is in the same unit as the base. For example, a base of 18 and an extra
		// of 2 gives setTextSize(20), which Android reads as sp.
		int extraScale = textSizer.getTextExtraSize();
		leadTextView.setTextSize(extraScale + leadTextSize);
	}

	/**
	 * Static so that other code can apply the same multi-author layout. It makes the block full
	 * width and vertical, pads it from dimension resources, lets the author text wrap to 3 lines,
	 * puts the time first and hides the author image.
	 */
	public static void styleAuthorBlock(@NonNull LinearLayout authorBlock,
	                                    @NonNull ImageView authorImage,
	                                    @NonNull TextView timeView,
	                                    @NonNull TextView authorView,
	                                    @NonNull Resources resources) {
		authorBlock.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		authorBlock.setOrientation(LinearLayout.VERTICAL);
		authorBlock.setPadding(
				resources.getDimensionPixelSize(R.dimen.article_author_padding_left),
				resources.getDimensionPixelSize(R.dimen.article_author_padding_top),
				resources.getDimensionPixelSize(R.dimen.article_author_padding_right),
				resources.getDimensionPixelSize(R.dimen.article_author_padding_bottom));
		timeView.setGravity(Gravity.START);
		authorView.setSingleLine(false);
		authorView.setMaxLines(3);

		// move the time view to the top of its container
		ViewGroup timeContainer = (ViewGroup) timeView.getParent();
		timeContainer.removeView(timeView);
		timeContainer.addView(timeView, 0);

		authorImage.setVisibility(View.GONE);
	}

	private void bindFlag(@NonNull ArticleUi article) {
	    // The live flag wins over any flag text.
	    if (article.isLiveFlagArticle()) {
		    // Uses the localized live string from resources instead of the article's own flag
		    // text.
		    showFlag(itemView.getContext().getString(R.string.live));
	    } else if (!TextUtils.isEmpty(article.getFlag())) {
		    showFlag(article.getFlag());
	    } else {
	        hideFlag();
	    }
	}

	/**
	 * The flag label may be absent, so a missing label just means no flag is shown.
	 */
	private void hideFlag() {
	    if (flagLabel != null) {
	        flagLabel.setVisibility(View.GONE);
	    }
	}

	private void showFlag(String text) {
	    if (flagLabel != null) {
	        flagLabel.setVisibility(View.VISIBLE);
	        flagLabel.setText(text);
	    }
	}

	/**
	 * Exposes the lead image view, whose transition name on API 21+ is the article id.
	 */
	public ImageView getLeadImage() {
	    return leadImage;
	}
}
