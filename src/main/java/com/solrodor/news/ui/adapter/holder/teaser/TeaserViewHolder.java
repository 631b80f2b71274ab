/*
 * Base RecyclerView holder for article teasers. bind first resets the style, then fills the image,
 * title, timestamp, flag and comment counter. Subclasses supply the image URL, the style reset,
 * the opinion look and the quote size. Comment counts come from an Rx chain that fetches comment
 * data, selects this article's entry, extracts the count, starts with 0 and passes through a
 * transformer from the object graph. The consumer and error classes then call showCommentCount or
 * hideComments. At most one subscription is held; it is cancelled before each new fetch and by
 * unsubscribeComments.
 */
package com.solrodor.news.ui.adapter.holder.teaser;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.res.ResourcesCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.solrodor.library.ObjectGraph;
import com.solrodor.library.data.data.ArticleUi;
import com.solrodor.library.data.data.LeadMedia;
import com.solrodor.library.utils.RxSchedulers;
import com.solrodor.library.utils.GeneralUtils;
import com.solrodor.news.ui.adapter.holder.BaseViewHolder;
import com.solrodor.news.ui.view.TacoCardContentRecyclerView;
import com.solrodor.news.ui.view.font.CustomTypefaceSpan;
import com.solrodor.news.utils.ImagePlaceholders;
import com.solrodor.news.utils.ViewUtils;
import com.solrodor.news.utils.timestamps.TimestampFormatter;
import com.newcastle.chronicle.R;
import com.squareup.picasso.Picasso;
import com.alsazo.account.AccountManager;
import com.alsazo.commenting.model.CommentData;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.Subscription;

public abstract class TeaserViewHolder extends BaseViewHolder<ArticleUi> implements View.OnClickListener {
    /**
     * TeaserViewHolderBinding fills these fields. The opinion views, lead-media icon and ribbon
     * are looked up as optional and may be null in layouts without them; the rest must exist.
     */
    @BindView(R.id.teaser_opinion_title_text)
    TextView opinionTitleTextView;

    @BindView(R.id.teaser_opinion_view_container)
    View opinionContainerView;

    @BindView(R.id.cover_image_icon)
    ImageView leadMediaLabelImage;

    @BindView(R.id.teaser_main_image)
    ImageView mainImageView;

    @BindView(R.id.teaser_tag_text)
    TextView tagTextView;

    @BindView(R.id.flag_label_TextView)
    TextView flagTextView;

    @BindView(R.id.teaser_counter_text)
    TextView commentsCounter;

    @BindView(R.id.teaser_counter_image)
    View commentsCounterIcon;

    @BindView(R.id.teaser_title_text)
    TextView titleTextView;

    @BindView(R.id.teaser_container)
    View container;

    @BindView(R.id.teaser_timestamp_container)
    View timestampContainerView;

    @BindView(R.id.teaser_timestamp_image)
    ImageView timestampImageView;

    @BindView(R.id.teaser_timestamp_text)
    TextView timestampTextView;

    /**
     * Optional in the base binding; the large binding looks it up again as required.
     */
    @BindView(R.id.large_teaser_ribbon)
    View ribbonView;

    private final Context context;
    private final TimestampFormatter timeFormatter;
    private TacoCardContentRecyclerView.ItemClickListener clickListener;
    /**
     * The single live comment-count subscription. It is cancelled before being replaced.
     */
    private Subscription subscription;
    /**
     * A new graph per holder; it supplies the timestamp formatter and the comment-count
     * transformer.
     */
    private ObjectGraph objectGraph;

    /**
     * The holder itself is the row's click listener. Context and formatter are captured once
     * because the same views are reused for many articles.
     */
    TeaserViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
        context = itemView.getContext();
        objectGraph = new ObjectGraph();
        timeFormatter = objectGraph.get(TimestampFormatter.class);
    }

    @Override
    public void onClick(View v) {
        TacoCardContentRecyclerView.ItemClickListener clickListener = getClickListener();
        if (clickListener != null) {
            clickListener.onItemClick(v, getAdapterPosition());
        }
    }

    @Override
    public void bind(ArticleUi article) {
        applyStyle();
        loadMainImage(article);
        bindTitle(article);
        bindTimestamp(article);
        bindFlag(article);
        loadComments(article);
    }

    /**
     * Partial rebind: when any payload is present, only the comment counter is refreshed and image
     * and text are left as they are. An empty payload list falls back to a full bind.
     */
    public void bind(ArticleUi article, List<Object> payloads) {
        if (GeneralUtils.isEmpty(payloads)) {
            bind(article);
        } else {
            loadComments(article);
        }
    }

    private void bindTitle(ArticleUi item) {
        titleTextView.setText(item.getTeaserTitle());
    }

    /**
     * An empty or null URL shows the black logo. Otherwise Picasso loads the image into the view,
     * with a default placeholder shown meanwhile.
     */
    void loadMainImage(ArticleUi article) {
        Context context = getContext();
        String imageUrl = getImageUrl(article);
        if (TextUtils.isEmpty(imageUrl)) {
            mainImageView.setImageResource(R.drawable.placeholder_logo_black_large);
        } else {
            Picasso.with(context)
                    .load(imageUrl)
                    .placeholder(ImagePlaceholders.createDefaultPlaceholder(context.getResources(), context.getTheme()))
                    .into(mainImageView);
        }
        // Transition names need API 21. Each one is built from the article id, with fixed string
        // prefixes for the flag and icon; for id 42 the image is named 42 and also gets 42 as its
        // tag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String id = article.getArticleId();
            mainImageView.setTransitionName(id);
            mainImageView.setTag(id);
            flagTextView.setTransitionName(context.getString(R.string.transition_flag) + id);
            if (leadMediaLabelImage != null) {
                leadMediaLabelImage.setTransitionName(context.getString(R.string.transition_article_cover_icon) + id);
            }
        }
    }

    public void setClickListener(TacoCardContentRecyclerView.ItemClickListener listener) {
        clickListener = listener;
    }

    public TacoCardContentRecyclerView.ItemClickListener getClickListener() {
        return clickListener;
    }

    protected Context getContext() {
        return context;
    }

    protected void bindOpinionIfNeeded(ArticleUi article) {
        if (article.isOpinionArticle()) {
            bindOpinion(article);
        }
    }

    /**
     * Articles that need web content never show the icon, whatever their media type. Gallery and
     * video each get their own icon and tracking id; any other type hides the icon. Unlike
     * loadMainImage, this does not check whether the optional icon was bound.
     */
    public void bindLeadMediaLabel(ArticleUi article) {
        LeadMedia.LeadMediaType type = article.getLeadMediaType();
        if (article.isWebContentNecessary()) {
            leadMediaLabelImage.setVisibility(View.GONE);
        } else if (type == LeadMedia.LeadMediaType.GALLERY) {
            leadMediaLabelImage.setVisibility(View.VISIBLE);
            leadMediaLabelImage.setImageResource(R.drawable.gallery_lead);
            ViewUtils.setTrackingId(leadMediaLabelImage, "teaser_lead_gallery");
        } else if (type == LeadMedia.LeadMediaType.VIDEO) {
            leadMediaLabelImage.setVisibility(View.VISIBLE);
            leadMediaLabelImage.setImageResource(R.drawable.video_lead);
            ViewUtils.setTrackingId(leadMediaLabelImage, "teaser_lead_video");
        } else {
            leadMediaLabelImage.setVisibility(View.GONE);
        }
    }

    /**
     * A live article shows the live string even when it also has a custom flag. Otherwise the
     * article's own flag is shown, and with neither the flag view is hidden.
     */
    protected void bindFlag(ArticleUi item) {
        Resources resources = context.getResources();
        String flagText = null;
        if (item.isLiveFlagArticle()) {
            flagText = resources.getString(R.string.live);
        } else if (!TextUtils.isEmpty(item.getFlag())) {
            flagText = item.getFlag();
        }
        setFlagText(flagText);
    }

    private void setFlagText(String flagText) {
        if (TextUtils.isEmpty(flagText)) {
            flagTextView.setVisibility(View.GONE);
        } else {
            flagTextView.setText(flagText);
            flagTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Appends the closing quote mark. Only the last character gets the icon font at
     * getQuoteTextSize pixels; everything before it is condensed bold. For title Hi with a
     * one-character mark, the length is 3, the quote spans cover 2 to 3 and the title spans cover
     * 0 to 2.
     */
    protected void applyQuoteStyle(TextView textView, String title) {
        String mainFontName = context.getString(R.string.icons_main_font);
        String preparedText = title + context.getString(R.string.close_quote_mark);
        int start = preparedText.length() - 1;
        int end = preparedText.length();
        int textSize = getQuoteTextSize();
        SpannableStringBuilder spannable = new SpannableStringBuilder(preparedText);
        CustomTypefaceSpan quotFontSpan = new CustomTypefaceSpan(context, mainFontName);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(textSize, false);
        spannable.setSpan(quotFontSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannable.setSpan(absoluteSizeSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        String tagName = "sans-serif-condensed";
        TypefaceSpan mainFontSpan = new TypefaceSpan(tagName);
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        spannable.setSpan(mainFontSpan, 0, preparedText.length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannable.setSpan(boldSpan, 0, preparedText.length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        textView.setText(spannable);
    }

    protected abstract String getImageUrl(ArticleUi article);

    /**
     * Must reset every view that opinion or tablet styling changes, because bind calls it first on
     * reused holders.
     */
    protected abstract void applyStyle();

    protected abstract void bindOpinion(ArticleUi item);

    protected abstract int getQuoteTextSize();

    protected String formatTimestamp(ArticleUi article) {
        return timeFormatter.formatRelative(article.getArticleTimestamp());
    }

    protected String getOpinionTag(ArticleUi article) {
        return article.getOpinionArticleTag();
    }

    /**
     * Unread articles show the relative time in upper case for the default locale with a clock
     * icon. Read ones show the viewed string and icon instead.
     */
    protected void bindTimestamp(ArticleUi article) {
        if (!article.isAlreadyRead()) {
            String formattedTimestamp = formatTimestamp(article);
            timestampTextView.setText(formattedTimestamp.toUpperCase(Locale.getDefault()));
            timestampImageView.setImageResource(R.drawable.ic_clock);
        } else {
            timestampTextView.setText(getContext().getString(R.string.viewed));
            timestampImageView.setImageResource(R.drawable.ic_viewed);
        }
        ViewUtils.setTrackingId(timestampTextView, "teaser_timestamp");
    }

    /**
     * Resolves the theme's selectableItemBackground attribute to a resource id, with 0 as the
     * fallback. The TypedArray is recycled before the drawable is loaded.
     */
    protected Drawable loadSelectableBackground() {
        TypedArray attributes = itemView.getContext().obtainStyledAttributes(new int[]{android.R.attr.selectableItemBackground});
        int backgroundId = attributes.getResourceId(0, 0);
        attributes.recycle();
        return ResourcesCompat.getDrawable(
                itemView.getResources(),
                backgroundId,
                itemView.getContext().getTheme()
        );
    }

    /**
     * Hides the counter when comments are disabled or the article needs web content; otherwise
     * starts an asynchronous count fetch.
     */
    protected void loadComments(ArticleUi article) {
        if (areCommentsDisabled() || article.isWebContentNecessary()) {
            hideComments();
        } else {
            fetchCommentCount(article.getArticleId());
        }
    }

    /**
     * Returns true on every call, so loadComments takes the hide branch for all articles.
     */
    private static boolean areCommentsDisabled() {
        return true;
    }

    /**
     * The previous subscription is cancelled first, so a reused holder cannot receive a count
     * meant for an earlier article.
     */
    private void fetchCommentCount(String articleId) {
        RxSchedulers.unsubscribeQuietly(subscription);
        subscription = buildCommentCountObservable(articleId)
                .subscribe(CommentCountConsumer.create(this), ErrorConsumer.create(this));
    }

    /**
     * Called by CommentCountConsumer. Zero or negative hides the counter, so the initial 0 from
     * startWith keeps it hidden until a positive count arrives.
     */
    void showCommentCount(Integer commentCount) {
        if (commentCount <= 0) {
            hideComments();
        } else {
            displayCommentCount(commentCount);
        }
    }

    /**
     * Data flows from comment data to this article's entry to its count. Because the 0 is emitted
     * before any fetched value, the view starts hidden. The object graph's transformer is applied
     * last, to the whole chain.
     */
    private Observable<Integer> buildCommentCountObservable(String articleId) {
        return fetchComments(articleId)
                .map(CommentCountSelector.create(articleId))
                .map(CommentCountExtractor.getInstance())
                .startWith(0)
                .compose(createCommentCountTransformer());
    }

    /**
     * Requests comments for a single article, wrapped in a one-element list.
     */
    private Observable<CommentData> fetchComments(String articleId) {
        return AccountManager.getInstance().getCommentingService().getComments(Collections.singletonList(articleId));
    }

    private void displayCommentCount(Integer commentCount) {
        commentsCounter.setVisibility(View.VISIBLE);
        commentsCounter.setText(String.valueOf(commentCount));
        commentsCounterIcon.setVisibility(View.VISIBLE);
    }

    void hideComments() {
        commentsCounter.setVisibility(View.GONE);
        commentsCounterIcon.setVisibility(View.GONE);
    }

    public void onRecycled() {
    }

    /**
     * Cancels any in-flight count fetch so its callbacks stop reaching this holder.
     */
    public void unsubscribeComments() {
        RxSchedulers.unsubscribeQuietly(subscription);
    }

    /**
     * The graph returns a raw Transformer, which this method hands back typed as keeping the
     * element type.
     */
    private <T> Observable.Transformer<T, T> createCommentCountTransformer() {
        return objectGraph.get(Observable.Transformer.class);
    }
}
