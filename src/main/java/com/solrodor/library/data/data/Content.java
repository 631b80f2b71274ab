/*
 * Models one content block of an article and can be filled in three ways: from a row of the
 * content table, from a Parcel, or through ContentBuilder when mapping server data. Cursor reads
 * look up each column by name and throw when one is missing. Parcel reads and writes must follow
 * the same field order. The builder sets only the type, text and media fields, so tableId and
 * orderInParent come only from a stored row or a Parcel.
 */
package com.solrodor.library.data.data;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.solrodor.library.data.cache.dbcache.dbhelper.ContentTypeHelper;

/**
 * One content block of an article (paragraph, image, video, gallery, tweet or Instagram post), as
 * mapped from the server and stored in the content table.
 */
public class Content implements Parcelable {

    /**
     * The row's id read as text; null for a block made by the builder.
     */
    private String tableId;
    /**
     * The block's order within its article, read from the position column; 0 for a block made by
     * the builder.
     */
    private int orderInParent;
    private String contentType;
    private String text;
    private String caption;
    private String imageSrc;
    /**
     * Width and height are ints, so a block built without them has 0 for both.
     */
    private int imageWidth;
    private int imageHeight;
    private String title;
    private String videoId;
    private String videoSubType;
    private String tweetId;
    private String instagramId;
    private String instagramHtml;

    /**
     * ContentBuilder uses this constructor and then fills the fields directly.
     */
    public Content() {
    }

    /**
     * Reads one row of the content table.
     */
    public Content(Cursor cursor) {
        // getColumnIndexOrThrow throws IllegalArgumentException when the cursor lacks a column, so
        // the cursor must include every content column.
        tableId = cursor.getString(cursor.getColumnIndexOrThrow(ContentTypeHelper.COLUMN_ID));
        orderInParent = cursor.getInt(cursor.getColumnIndexOrThrow(ContentTypeHelper.COLUMN_POSITION));
        contentType = cursor.getString(cursor.getColumnIndexOrThrow(ContentTypeHelper.COLUMN_TYPE));
        text = cursor.getString(cursor.getColumnIndexOrThrow(ContentTypeHelper.COLUMN_TEXT));
        caption = cursor.getString(cursor.getColumnIndexOrThrow(ContentTypeHelper.COLUMN_CAPTION));
        imageSrc = cursor.getString(cursor.getColumnIndexOrThrow(ContentTypeHelper.COLUMN_IMAGE_SRC));
        imageWidth = cursor.getInt(cursor.getColumnIndexOrThrow(ContentTypeHelper.COLUMN_IMAGE_WIDTH));
        imageHeight = cursor.getInt(cursor.getColumnIndexOrThrow(ContentTypeHelper.COLUMN_IMAGE_HEIGHT));
        title = cursor.getString(cursor.getColumnIndexOrThrow(ContentTypeHelper.COLUMN_TITLE));
        videoId = cursor.getString(cursor.getColumnIndexOrThrow(ContentTypeHelper.COLUMN_VIDEO_ID));
        videoSubType = cursor.getString(cursor.getColumnIndexOrThrow(ContentTypeHelper.COLUMN_VIDEO_SUB_TYPE));
        tweetId = cursor.getString(cursor.getColumnIndexOrThrow(ContentTypeHelper.COLUMN_TWEET_ID));
        instagramId = cursor.getString(cursor.getColumnIndexOrThrow(ContentTypeHelper.COLUMN_INSTAGRAM_ID));
        instagramHtml = cursor.getString(cursor.getColumnIndexOrThrow(ContentTypeHelper.COLUMN_INSTAGRAM_HTML));
    }

    /**
     * Reads in the exact order writeToParcel writes: ints for order, width and height, and strings
     * for the rest.
     */
    protected Content(Parcel in) {
        tableId = in.readString();
        orderInParent = in.readInt();
        contentType = in.readString();
        text = in.readString();
        caption = in.readString();
        imageSrc = in.readString();
        imageWidth = in.readInt();
        imageHeight = in.readInt();
        title = in.readString();
        videoId = in.readString();
        videoSubType = in.readString();
        tweetId = in.readString();
        instagramId = in.readString();
        instagramHtml = in.readString();
    }

    public String getTableId() {
        return tableId;
    }

    public int getOrderInParent() {
        return orderInParent;
    }

    public String getContentType() {
        return contentType;
    }

    public String getText() {
        return text;
    }

    public String getCaption() {
        return caption;
    }

    public String getImageSrc() {
        return imageSrc;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoSubType() {
        return videoSubType;
    }

    public String getTweetId() {
        return tweetId;
    }

    public String getInstagramId() {
        return instagramId;
    }

    public String getInstagramHtml() {
        return instagramHtml;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any field added to this class must be written here and read in the Parcel constructor at
        // the same place in the sequence.
        dest.writeString(tableId);
        dest.writeInt(orderInParent);
        dest.writeString(contentType);
        dest.writeString(text);
        dest.writeString(caption);
        dest.writeString(imageSrc);
        dest.writeInt(imageWidth);
        dest.writeInt(imageHeight);
        dest.writeString(title);
        dest.writeString(videoId);
        dest.writeString(videoSubType);
        dest.writeString(tweetId);
        dest.writeString(instagramId);
        dest.writeString(instagramHtml);
    }

    public static final Creator<Content> CREATOR = new Creator<Content>() {
        @Override
        public Content createFromParcel(Parcel in) {
            return new Content(in);
        }

        @Override
        public Content[] newArray(int size) {
            return new Content[size];
        }
    };

    public static class ContentBuilder {
        /**
         * The builder wraps a single Content; every setter writes into it and returns the builder
         * for chaining.
         */
        private final Content content = new Content();

        public ContentBuilder setArticleContentType(String contentType) {
            content.contentType = contentType;
            return this;
        }

        public ContentBuilder setText(String text) {
            content.text = text;
            return this;
        }

        public ContentBuilder setCaption(String caption) {
            content.caption = caption;
            return this;
        }

        public ContentBuilder setImageSrc(String imageSrc) {
            content.imageSrc = imageSrc;
            return this;
        }

        public ContentBuilder setImageWidth(int imageWidth) {
            content.imageWidth = imageWidth;
            return this;
        }

        public ContentBuilder setImageHeight(int imageHeight) {
            content.imageHeight = imageHeight;
            return this;
        }

        public ContentBuilder setTitle(String title) {
            content.title = title;
            return this;
        }

        public ContentBuilder setVideoId(String videoId) {
            content.videoId = videoId;
            return this;
        }

        public ContentBuilder setVideoSubType(String videoSubType) {
            content.videoSubType = videoSubType;
            return this;
        }

        public ContentBuilder setTweetId(String tweetId) {
            content.tweetId = tweetId;
            return this;
        }

        public ContentBuilder setInstagramId(String instagramId) {
            content.instagramId = instagramId;
            return this;
        }

        public Content build() {
            // Returns the same instance each time, not a copy, so setters called after build
            // change a Content already handed out.
            return content;
        }
    }
}
