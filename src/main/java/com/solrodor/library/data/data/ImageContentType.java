/*
 * Holds one gallery image's link, caption, credit and pixel size, fixed at construction, and lets
 * it pass between Android components as a Parcel: writeToParcel writes the five fields and CREATOR
 * rebuilds the object through the Parcel constructor, which reads them back in the same order.
 */
package com.solrodor.library.data.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One image of a photo gallery, as loaded from the database.
 */
public class ImageContentType implements Item, Parcelable {

    private final String link;
    private final String caption;
    private final String imageCredit;
    private final int width;
    private final int height;

    public ImageContentType(String link, String caption, String imageCredit, int width, int height) {
        this.link = link;
        this.caption = caption;
        this.imageCredit = imageCredit;
        this.width = width;
        this.height = height;
    }

    protected ImageContentType(Parcel in) {
        // Java evaluates arguments left to right, so the reads run link, caption, credit, width,
        // height, matching writeToParcel; changing either order alone would put values into the
        // wrong fields.
        this(in.readString(), in.readString(), in.readString(), in.readInt(), in.readInt());
    }

    public String getLink() {
        return link;
    }

    public String getCaption() {
        return caption;
    }

    public String getImageCredit() {
        return imageCredit;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(link);
        dest.writeString(caption);
        dest.writeString(imageCredit);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    /**
     * Android's Parcelable contract reads this static field to unparcel the object and to build
     * typed arrays.
     */
    public static final Creator<ImageContentType> CREATOR = new Creator<ImageContentType>() {
        @Override
        public ImageContentType createFromParcel(Parcel in) {
            return new ImageContentType(in);
        }

        @Override
        public ImageContentType[] newArray(int size) {
            return new ImageContentType[size];
        }
    };
}
