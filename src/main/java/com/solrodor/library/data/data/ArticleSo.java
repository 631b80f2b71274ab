/*
 * Holds one article as Gson parses it from the server's nested data and attributes JSON, and
 * flattens it through getters. Each attribute getter reads through attributes(), which supplies an
 * empty Attributes when data or attributes is missing. A partial response therefore yields null
 * fields rather than a NullPointerException. The lead media is not part of this JSON mapping and
 * is attached through setLeadMedia after parsing.
 */
package com.solrodor.library.data.data;

import java.util.List;

/**
 * A server article: {"data": {"type", "id", "attributes": {...}}}, read by Gson. The lead media is
 * parsed on its own and set afterwards.
 */
public class ArticleSo {

    private Data data;
    /**
     * transient makes Gson skip this field both when reading and when writing JSON.
     */
    private transient LeadMedia leadMedia;

    public String getArticleId() {
        // Checks data directly here, since the id sits on data and not in attributes.
        return data == null ? null : data.id;
    }

    public String getShortId() {
        return attributes().shortId;
    }

    public String getTeaserTitle() {
        return attributes().title;
    }

    public String getHeadline() {
        return attributes().headline;
    }

    public String getSocialHeadline() {
        return attributes().socialHeadline;
    }

    public String getLeadText() {
        return attributes().leadText;
    }

    public String getFlag() {
        return attributes().flag;
    }

    public String getOpinionTag() {
        return attributes().opinionTag;
    }

    public String getShareUrl() {
        return attributes().shareUrl;
    }

    public String getShareText() {
        return attributes().shareText;
    }

    public String getOnlineContentUrl() {
        return attributes().onlineContentUrl;
    }

    public List<Author> getAuthors() {
        return attributes().authors;
    }

    public String getLastModifiedDate() {
        return attributes().lastModifiedDate;
    }

    public String getPublishedDate() {
        return attributes().publishedDate;
    }

    public String getCreatedDate() {
        return attributes().createdDate;
    }

    public String getContentHash() {
        return attributes().contentHash;
    }

    public LeadMedia getLeadMedia() {
        return leadMedia;
    }

    public void setLeadMedia(LeadMedia leadMedia) {
        this.leadMedia = leadMedia;
    }

    private Attributes attributes() {
        // A fresh empty Attributes has every field null, so getHeadline on {"data": null} returns
        // null; the placeholder is not stored, so each call makes a new one.
        return data == null || data.attributes == null ? new Attributes() : data.attributes;
    }

    static class Data {
        private String type;
        private String id;
        private Attributes attributes;
    }

    static class Attributes {
        private String shortId;
        private String title;
        private String headline;
        private String socialHeadline;
        private String leadText;
        private String flag;
        private String opinionTag;
        private String shareUrl;
        private String shareText;
        private String onlineContentUrl;
        private List<Author> authors;
        private String lastModifiedDate;
        private String publishedDate;
        private String createdDate;
        private String contentHash;
    }

    /**
     * Gson fills one of these from each entry of the authors array.
     */
    public static class Author {
        private String name;
        private String imageUrl;

        public String getName() {
            return name;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
