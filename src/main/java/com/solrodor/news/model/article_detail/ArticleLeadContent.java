package com.solrodor.news.model.article_detail;

import android.os.Parcel;

import com.solrodor.library.data.data.Content;

/**
 * Slot 0 of an article's content list: the header row. It stands for the article's first block
 * (its lead media) and hands on that block's values; before the content is loaded it wraps an
 * empty block.
 */
public class ArticleLeadContent extends Content {
    private final Content lead;

    public ArticleLeadContent() {
        // Before loading, the wrapped block is a new Content, so the forwarded getters return
        // whatever a fresh Content holds.
        this(new Content());
    }

    public ArticleLeadContent(Content lead) {
        this.lead = lead;
    }

    /**
     * Only these six getters forward to the lead block. Every other inherited getter reads this
     * object's own unset fields.
     */
    @Override
    public String getContentType() {
        return lead.getContentType();
    }

    @Override
    public String getVideoSubType() {
        return lead.getVideoSubType();
    }

    @Override
    public String getVideoId() {
        return lead.getVideoId();
    }

    @Override
    public String getTitle() {
        return lead.getTitle();
    }

    @Override
    public int getOrderInParent() {
        return lead.getOrderInParent();
    }

    @Override
    public String getTableId() {
        return lead.getTableId();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcelled as the lead block itself, so the receiver reads a plain Content.
        lead.writeToParcel(dest, flags);
    }
}
