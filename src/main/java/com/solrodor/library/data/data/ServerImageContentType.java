/*
 * Wraps a Gson-filled image with its attributes, crop alternates and links, for use as a body
 * block or as lead media. verifyMandatoryFields is the gate: once it passes, data, attributes,
 * links and a non-empty url are present, while caption, thumbnailUrl, templateUrl and alternates
 * may still be null.
 */
package com.solrodor.library.data.data;

import android.text.TextUtils;

import com.google.gson.JsonParseException;

import java.util.List;

/**
 * An image block or lead image: {"data": {"type", "attributes": {"caption", "width", "height",
 * "alternates": [{"crop", "width", "height"}]}, "links": {"url", "thumbnailUrl", "templateUrl"}}},
 * read by Gson.
 */
public class ServerImageContentType implements LeadMediaContent {

    private ImageData data;

    public ImageData getData() {
        return data;
    }

    public String getType() {
        // Reads data without a null check, so call it only after verifyMandatoryFields.
        return data.type;
    }

    /**
     * @throws JsonParseException when the image has no attributes or no URL
     */
    public void verifyMandatoryFields() {
        if (data == null || data.attributes == null || data.links == null || TextUtils.isEmpty(data.links.url)) {
            throw new JsonParseException("Invalid image: attributes and links.url are required");
        }
    }

    public static class ImageData {
        private String type;
        private Attributes attributes;
        private Links links;

        public Attributes getAttributes() {
            return attributes;
        }

        public Links getLinks() {
            return links;
        }
    }

    public static class Attributes {
        private String caption;
        /**
         * Primitive sizes stay 0 when the JSON omits them, so a 0 can come from a missing value.
         */
        private int width;
        private int height;
        /**
         * Null when the JSON has no alternates array, so callers of getAlternateList must check
         * for null.
         */
        private List<Alternate> alternates;

        public String getCaption() {
            return caption;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public List<Alternate> getAlternateList() {
            return alternates;
        }
    }

    public static class Links {
        private String url;
        private String thumbnailUrl;
        private String templateUrl;

        public String getUrl() {
            return url;
        }

        public String getThumbnailUrl() {
            return thumbnailUrl;
        }

        public String getTemplateUrl() {
            return templateUrl;
        }
    }

    public static class Alternate {
        private String crop;
        /**
         * Also 0 when absent, as in Attributes.
         */
        private int width;
        private int height;

        public String getCrop() {
            return crop;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
