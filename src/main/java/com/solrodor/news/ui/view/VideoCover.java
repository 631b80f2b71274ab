/*
 * Binds a video entry into a cover view through ArticleContentBinder. The content title is shown
 * as the subtitle with no title, the video id serves as the image URL, and a video icon, the video
 * label and the "PlayIcon" icon URL complete the cover. bindAll binds only the cover image, which
 * subclasses such as YoutubeCover replace by overriding bindCoverImage.
 */
package com.solrodor.news.ui.view;

import android.content.Context;

import com.solrodor.library.data.data.ArticleUi;
import com.solrodor.library.data.data.Content;
import com.solrodor.news.utils.ViewUtils;
import com.newcastle.chronicle.R;

public class VideoCover extends ArticleContentBinder {
    private static final String TAG = VideoCover.class.getSimpleName();

    public VideoCover(Context context) {
        super(context);
    }

    @Override
    public void bind(ArticleCoverView coverView, ArticleUi article, Content content) {
        super.bind(coverView, article, content);

        ViewUtils.tagView((ArticleContentCoverView) coverView, "VideoContainer_" + getImageUrl());
    }

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    public String getSubtitle() {
        return content.getTitle();
    }

    @Override
    protected String getImageUrl() {
        // Returns the video id. The tag in bind and YoutubeCover's thumbnail tag and id check all
        // read it through this method.
        return content.getVideoId();
    }

    @Override
    protected int getIconResId() {
        return R.drawable.ic_fab_video;
    }

    @Override
    protected String getLabel() {
        return context.getResources().getString(R.string.media_caption_video_icon);
    }

    public void bindAll(ArticleCoverView coverView) {
        bindCoverImage(coverView);
    }

    @Override
    protected String getIconUrl() {
        return "PlayIcon";
    }
}
