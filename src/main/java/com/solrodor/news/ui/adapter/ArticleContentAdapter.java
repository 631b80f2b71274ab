/*
 * Feeds an article's body into a RecyclerView by mapping each entry of an ArticleContentList to
 * one of fifteen integer view types and a matching ContentHolder. getItemViewType first tests the
 * list's own entry classes (lead, advert, footer, loading, recommendations, web content, comment
 * count). Other content falls back to its content-type string, and videos are split further by
 * sub-type. onCreateViewHolder builds the holder for that type and hands it the shared
 * ContentCache, the SharedImageHost or one of the click listeners. onBindViewHolder then passes
 * the article and the content at the position to that holder, while attaching to and detaching
 * from the window are forwarded as onResume and onPause.
 */
package com.solrodor.news.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.crashlytics.android.Crashlytics;
import com.solrodor.library.FeatureFlags;
import com.solrodor.library.data.data.ArticleUi;
import com.solrodor.library.data.data.Content;
import com.solrodor.library.data.data.ContentType;
import com.solrodor.library.utils.NetworkChecker;
import com.solrodor.news.model.article_detail.ArticleContentAdvert;
import com.solrodor.news.model.article_detail.ArticleContentList;
import com.solrodor.news.model.article_detail.ArticleLeadContent;
import com.solrodor.news.model.article_detail.ArticleWebContent;
import com.solrodor.news.model.article_detail.CommentCountContent;
import com.solrodor.news.model.article_detail.FooterContent;
import com.solrodor.news.model.article_detail.LoadingContent;
import com.solrodor.news.model.article_detail.TaboolaContent;
import com.solrodor.news.ui.adapter.holder.ArticleWebDetailContentHolder;
import com.solrodor.news.ui.adapter.holder.CommentsHolder;
import com.solrodor.news.ui.adapter.holder.TwitterContentHolder;
import com.solrodor.news.ui.adapter.holder.article.AdViewHolder;
import com.solrodor.news.ui.adapter.holder.article.ArticleBrightcoveHolder;
import com.solrodor.news.ui.adapter.holder.article.ArticleCoverHolder;
import com.solrodor.news.ui.adapter.holder.article.ArticleDetailHolder;
import com.solrodor.news.ui.adapter.holder.article.ArticleFooterHolder;
import com.solrodor.news.ui.adapter.holder.article.ArticleSimpleCoverHolder;
import com.solrodor.news.ui.adapter.holder.article.ContentHolder;
import com.solrodor.news.ui.adapter.holder.article.EmptyHolder;
import com.solrodor.news.ui.adapter.holder.article.InstagramHolder;
import com.solrodor.news.ui.adapter.holder.article.ParagraphHolder;
import com.solrodor.news.ui.adapter.holder.article.PlaceholderHolder;
import com.solrodor.news.ui.adapter.holder.article.TaboolaHolder;
import com.solrodor.news.ui.adapter.holder.article.YouTubeHolder;
import com.solrodor.news.ui.view.ArticleContentCoverView;
import com.solrodor.news.ui.view.ArticleFooterView;
import com.solrodor.news.ui.view.CommentCountView;
import com.solrodor.news.ui.view.ParagraphContentTypeView;
import com.solrodor.news.ui.view.TaboolaRecommendationsView;
import com.solrodor.news.ui.view.TwitterContentTypeNativeView;
import com.solrodor.news.ui.view.transition.SharedImageHost;
import com.newcastle.chronicle.R;

import java.util.List;

/**
 * Extends the untyped adapter, so each holder it receives is cast to ContentHolder; every holder
 * built in createContentHolder is one.
 */
public class ArticleContentAdapter extends RecyclerView.Adapter {
    private static final String TAG = ArticleContentAdapter.class.getSimpleName();

    /**
     * The single article paired with every content item at bind time; its opinion flag also picks
     * which header layout the lead entry gets.
     */
    private final ArticleUi article;
    /**
     * Source of counts, positions and content; releaseContent sets it to null, after which
     * getItemCount reports 0.
     */
    private ArticleContentList contentList;
    /**
     * Shared with the YouTube, Brightcove, Instagram and advert holders when they are created.
     */
    private ContentCache contentCache;
    /**
     * Given to both header holders.
     */
    private SharedImageHost detailView;


    /**
     * View-type ids run from 0 to 14 and are all distinct; -1 is used by getContentViewType and
     * unknownViewType to mean no type was resolved, and no case in createContentHolder matches it.
     */
    protected final static int DETAIL_TYPE = 0;
    protected final static int OPINION_ARTICLE_DETAIL_TYPE = 1;
    private final static int PARAGRAPH_CONTENT_TYPE = 2;
    private final static int YOUTUBE_VIDEO = 3;
    private final static int BRIGHTCOVE_VIDEO = 4;
    public final static int SIMPLE_IMAGE_CONTENT_TYPE = 5;
    private final static int PHOTO_GALLERY = 6;
    public final static int INSTAGRAM_CONTENT = 7;
    private final static int TWITTER = 8;
    private final static int ADVERT_TYPE = 9;
    private final static int FOOTER_TYPE = 10;
    private final static int PROGRESS_LOADER = 11;
    private final static int RECOMMENDATIONS_TYPE = 12;
    private final static int WEB_CONTENT_TYPE = 13;
    private final static int COMMENT_COUNT_TYPE = 14;

    /**
     * Each listener is read when a holder is created and passed into its constructor, so a
     * listener set after a holder exists never reaches that holder. Cover goes to YouTube, video
     * to Brightcove, photo to gallery, header to both header types, and the comments listener to
     * the comment count holder.
     */
    private ContentHolder.OnCoverClickListener coverListener;
    private ContentHolder.OnCoverClickListener videoListener;
    private ContentHolder.OnCoverClickListener photoListener;
    private ContentHolder.OnCoverClickListener headerListener;
    private ContentHolder.OnCommentsClickListener commentCountListener;

    public ArticleContentAdapter(
            FeatureFlags featureFlags,
            NetworkChecker networkChecker,
            ArticleUi article,
            ContentCache contentCache,
            SharedImageHost detailView) {
        super();
        this.article = article;
        this.contentCache = contentCache;
        this.detailView = detailView;
        // The Taboola flag is read only here, so a later flag change does not affect this
        // adapter's list.
        initContentList(featureFlags, networkChecker);
        setHasStableIds(true);
    }

    private void initContentList(FeatureFlags featureFlags, NetworkChecker networkChecker) {
        this.contentList = new ArticleContentList(featureFlags.isTaboolaEnabled(), true, networkChecker);
    }

    /**
     * Delegates to the list; no change notification is sent from this method.
     */
    public void clearContents() {
        contentList.showDefaultContent();
    }

    /**
     * Replaces the list's content; the adapter issues no change notification itself.
     */
    public void setContents(List<Content> contents) {
        contentList.setContents(contents);
    }

    /**
     * Builds the holder for a view type returned by getItemViewType. Layout-based views are
     * inflated against parent without attaching, while cover, footer, comment count and
     * recommendation views are built in code. Example: type 3 gives a new ArticleContentCoverView
     * inside a YouTubeHolder carrying coverListener and contentCache; -1 or any other unmatched
     * type goes to createUnknownHolder.
     */
    public ContentHolder createContentHolder(ViewGroup parent, int viewType) {
        LinearLayout lltContainer;
        ContentHolder holder = null;

        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case PROGRESS_LOADER:
                lltContainer = (LinearLayout) inflater.inflate(R.layout.article_progress_loader, parent, false);
                holder = new EmptyHolder(lltContainer);
                break;
            // Both header types use ArticleDetailHolder and differ only in the inflated layout.
            case DETAIL_TYPE:
                View header = inflater.inflate(R.layout.item_detail_header, parent, false);
                holder = new ArticleDetailHolder(header, detailView, headerListener);
                break;
            case OPINION_ARTICLE_DETAIL_TYPE:
                View opHeader = inflater.inflate(R.layout.item_detail_opinion_header, parent, false);
                holder = new ArticleDetailHolder(opHeader, detailView, headerListener);
                break;
            case PARAGRAPH_CONTENT_TYPE:
                ParagraphContentTypeView vParagraph = (ParagraphContentTypeView) inflater.inflate(R.layout.paragraph_content_type, parent, false);
                holder = new ParagraphHolder(vParagraph);
                break;
            case YOUTUBE_VIDEO:
                ArticleContentCoverView vYoutube = new ArticleContentCoverView(parent.getContext());
                holder = new YouTubeHolder(vYoutube, coverListener, contentCache);
                break;
            case BRIGHTCOVE_VIDEO:
                ArticleContentCoverView vBrightcove = new ArticleContentCoverView(parent.getContext());
                holder = new ArticleBrightcoveHolder(vBrightcove, videoListener, contentCache);
                break;
            case SIMPLE_IMAGE_CONTENT_TYPE:
                ArticleContentCoverView vCover = new ArticleContentCoverView(parent.getContext());
                holder = new ArticleSimpleCoverHolder(vCover);
                break;
            case PHOTO_GALLERY:
                ArticleContentCoverView vGallery = new ArticleContentCoverView(parent.getContext());
                holder = new ArticleCoverHolder(vGallery, photoListener);
                break;
            // Instagram content goes into a margined LinearLayout built in code rather than an
            // inflated layout.
            case INSTAGRAM_CONTENT:
                LinearLayout webContainer = createWebContainer(parent);
                holder = new InstagramHolder(webContainer, contentCache);
                break;
            case TWITTER:
                TwitterContentTypeNativeView vTwitter = (TwitterContentTypeNativeView) LayoutInflater.from(parent.getContext()).inflate(R.layout.twitter_content_type, null, false);
                holder = new TwitterContentHolder(vTwitter);
                break;
            case ADVERT_TYPE:
                View vAdverts = inflater.inflate(R.layout.article_advert_mpu, parent, false);
                holder = new AdViewHolder(vAdverts, contentCache);
                break;
            case FOOTER_TYPE:
                ArticleFooterView vFooter = new ArticleFooterView(parent.getContext());
                holder = new ArticleFooterHolder(vFooter);
                break;
            case COMMENT_COUNT_TYPE:
                holder = new CommentsHolder(new CommentCountView(parent.getContext()), commentCountListener);
                break;
            case RECOMMENDATIONS_TYPE:
                TaboolaRecommendationsView vTaboola = new TaboolaRecommendationsView(parent.getContext());
                holder = new TaboolaHolder(vTaboola);
                break;
            case WEB_CONTENT_TYPE:
                FrameLayout vWebContent = (FrameLayout) inflater.inflate(R.layout.article_webview_detail, parent, false);
                holder = new ArticleWebDetailContentHolder(vWebContent);
                break;
            default:
                holder = createUnknownHolder(parent, viewType);
                break;
        }
        return holder;
    }

    @Override
    public long getItemId(int position) {
        // With stable ids enabled in the constructor, the id is the position itself, so an id
        // follows the index rather than the content at it.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createContentHolder only produces ContentHolder instances.
        bindContent((ContentHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createContentHolder(parent, viewType);
    }

    /**
     * The holder receives both the article and the positioned content and decides what to draw
     * from them.
     */
    public void bindContent(ContentHolder holder, int position) {
        holder.bind(article, contentList.getContent(position));
    }

    @Override
    public int getItemCount() {
        // Returns 0 once releaseContent has cleared the list, so the RecyclerView asks for no
        // positions.
        return contentList != null ? contentList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;

        // Class-based entries are checked first; only a result of -1 lets the content-type string
        // decide.
        viewType = getContentViewType(position);

        if (viewType == -1) {
            Content content = contentList.getContent(position);
            String contentType = content.getContentType();

            if (ContentType.PARAGRAPH.isContentType(contentType)) {
                viewType = PARAGRAPH_CONTENT_TYPE;
            } else if (ContentType.IMAGE.isContentType(contentType)) {
                viewType = SIMPLE_IMAGE_CONTENT_TYPE;
            } else if (ContentType.PHOTO_GALLERY.isContentType(contentType)) {
                viewType = PHOTO_GALLERY;
            } else if (ContentType.VIDEO.isContentType(contentType)) {
                // Example: a video whose sub-type matches YouTube gives 3, Brightcove gives 4, and
                // any other sub-type gives -1.
                viewType = getVideoViewType(content.getVideoSubType());
            } else if (ContentType.TWITTER.isContentType(contentType)) {
                viewType = TWITTER;
            } else if (ContentType.INSTAGRAM.isContentType(contentType)) {
                viewType = INSTAGRAM_CONTENT;
            } else {
                // An unrecognised type string yields -1, which createContentHolder turns into a
                // placeholder and a logged exception.
                viewType = unknownViewType("Unknown content type: " + contentType);
            }
        }

        return viewType;
    }

    private int getVideoViewType(final String videoType) {
        if (isYoutubeVideo(videoType)) {
            return YOUTUBE_VIDEO;
        } else if (isBrightcoveVideo(videoType)) {
            return BRIGHTCOVE_VIDEO;
        } else {
            return unknownViewType("Unknown video type: " + videoType);
        }
    }

    /**
     * Returns -1 when the content is none of the list's own entry classes. Example: an
     * ArticleLeadContent maps to 1 for an opinion article and to 0 otherwise.
     */
    private int getContentViewType(int position) {
        Content content = contentList.getContent(position);
        int viewType = -1;
        if (content instanceof ArticleLeadContent) {
            viewType = article.isOpinionArticle() ? OPINION_ARTICLE_DETAIL_TYPE : DETAIL_TYPE;
        } else if (content instanceof ArticleContentAdvert) {
            viewType = ADVERT_TYPE;
        } else if (content instanceof FooterContent) {
            viewType = FOOTER_TYPE;
        } else if (content instanceof LoadingContent) {
            viewType = PROGRESS_LOADER;
        } else if (content instanceof TaboolaContent) {
            viewType = RECOMMENDATIONS_TYPE;
        } else if (content instanceof ArticleWebContent) {
            viewType = WEB_CONTENT_TYPE;
        } else if (content instanceof CommentCountContent){
            viewType = COMMENT_COUNT_TYPE;
        }
        return viewType;
    }

    private static boolean isYoutubeVideo(final String videoType) {
        return ContentType.YOUTUBE_VIDEO.isContentType(videoType);
    }

    private static boolean isBrightcoveVideo(final String videoType) {
        return ContentType.BRIGHTCOVE_VIDEO.isContentType(videoType);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // Ties each holder's onResume and onPause to whether its view is attached to the window.
        attachHolder((ContentHolder) holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        detachHolder((ContentHolder) holder);
    }

    public void attachHolder(ContentHolder holder) {
        holder.onResume();
    }

    public void detachHolder(ContentHolder holder) {
        holder.onPause();
    }

    /**
     * Used by Instagram holders and placeholders: width matches the parent, height wraps the
     * content, and the same margin dimension is applied on all four sides.
     */
    private LinearLayout createWebContainer(ViewGroup parent) {
        LinearLayout container = new LinearLayout(parent.getContext());
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = parent.getContext().getResources().getDimensionPixelSize(R.dimen.article_content_web_view_margin);
        containerParams.leftMargin = margin;
        containerParams.rightMargin = margin;
        containerParams.topMargin = margin;
        containerParams.bottomMargin = margin;
        container.setLayoutParams(containerParams);
        return container;
    }

    /**
     * Each setter returns the adapter so calls can be chained; they take effect only for holders
     * created afterwards.
     */
    public ArticleContentAdapter setCoverListener(ContentHolder.OnCoverClickListener coverListener) {
        this.coverListener = coverListener;
        return this;
    }

    public ArticleContentAdapter setVideoListener(ContentHolder.OnCoverClickListener videoListener) {
        this.videoListener = videoListener;
        return this;
    }

    public ArticleContentAdapter setPhotoListener(ContentHolder.OnCoverClickListener photoListener) {
        this.photoListener = photoListener;
        return this;
    }

    public ArticleContentAdapter setHeaderListener(ContentHolder.OnCoverClickListener headerListener) {
        this.headerListener = headerListener;
        return this;
    }

    public ArticleContentAdapter setCommentCountListener(ContentHolder.OnCommentsClickListener commentCountListener) {
        this.commentCountListener = commentCountListener;
        return this;
    }

    /**
     * Records an IllegalArgumentException with Crashlytics without throwing, then returns an empty
     * margined container so the list still renders a row.
     */
    private ContentHolder createUnknownHolder(ViewGroup parent, int viewType) {
        Crashlytics.logException(new IllegalArgumentException("Unexpected viewType: " + viewType));
        return new PlaceholderHolder(createWebContainer(parent));
    }

    /**
     * Every unresolved case maps to -1, the value createContentHolder routes to its default
     * branch.
     */
    private int unknownViewType(String msg) {
        return -1;
    }

    public boolean isContentLoaded() {
        return contentList.isLoaded();
    }

    /**
     * Returns null and logs a warning until the list reports loaded; after that, the list's lead
     * content.
     */
    public Content getLightContent() {
        if (!isContentLoaded()) {
            timber.log.Timber.w("Light content not loaded yet.");
            return null;
        }
        return contentList.getLeadContent();
    }

    /**
     * Afterwards getItemCount is 0; this method sends no change notification.
     */
    public void releaseContent() {
        contentList = null;
    }

    public boolean isTaboolaPosition(int position) {
        // Positions outside 0 to count minus 1 become -1 without touching the list, so they never
        // equal 12. Example: with 10 items, position 10 gives false.
        int viewType = position >= 0 && position < getItemCount()
                ? getItemViewType(position)
                : -1;
        return viewType == RECOMMENDATIONS_TYPE;
    }
}
