/*
 * Wraps a Gson-filled gallery, for a body block or lead media, with its lead image and thumbnail
 * URLs on the data object and its title and images under attributes. No field is checked, so data,
 * attributes, the images list and any string may be null.
 */
package com.solrodor.library.data.data;

import java.util.List;

/**
 * A gallery block or lead gallery: {"data": {"type", "leadImageUrl", "leadImageCaption",
 * "thumbnailImageUrl", "attributes": {"title", "images": [{"url", "caption", "credit", "width",
 * "height"}]}}}, read by Gson.
 */
public class ServerPhotoGalleryContentType implements LeadMediaContent {

    private PhotoGalleryData data;

    public PhotoGalleryData getData() {
        return data;
    }

    public static class PhotoGalleryData {
        private String type;
        /**
         * These URLs sit beside attributes rather than in it, so the lead and thumbnail images can
         * be read without touching the image list.
         */
        private String leadImageUrl;
        private String leadImageCaption;
        private String thumbnailImageUrl;
        private Attributes attributes;

        public String getLeadImageUrl() {
            return leadImageUrl;
        }

        public String getLeadImageCaption() {
            return leadImageCaption;
        }

        public String getThumbnailImageUrl() {
            return thumbnailImageUrl;
        }

        public Attributes getAttributes() {
            return attributes;
        }
    }

    public static class Attributes {
        private String title;
        /**
         * Gson fills the list in the order the JSON array gives.
         */
        private List<GalleryImage> images;

        public String getTitle() {
            return title;
        }

        public List<GalleryImage> getImages() {
            return images;
        }
    }

    public static class GalleryImage {
        private String url;
        private String caption;
        private String credit;
        /**
         * Width and height stay 0 when an image omits them.
         */
        private int width;
        private int height;

        public String getUrl() {
            return url;
        }

        public String getCaption() {
            return caption;
        }

        public String getCredit() {
            return credit;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
