/*
 * Wraps a Gson-filled lead video and exposes its fields through flat getters on the outer class,
 * because the nested holders have no accessors of their own.
 */
package com.solrodor.library.data.data;

/**
 * An article's lead video: {"data": {"type", "attributes": {"title", "videoId", "videoType"},
 * "links": {"url", "thumbnailUrl"}}}, read by Gson.
 */
public class ServerLeadVideoContentType implements LeadMediaContent {

    private Data data;

    public String getUrl() {
        // Missing links or attributes give null here, but a missing data object still throws,
        // since data itself is not checked and no verify method exists.
        return data.links == null ? null : data.links.url;
    }

    public String getThumbnailUrl() {
        return data.links == null ? null : data.links.thumbnailUrl;
    }

    public String getTitle() {
        return data.attributes == null ? null : data.attributes.title;
    }

    public String getVideoId() {
        return data.attributes == null ? null : data.attributes.videoId;
    }

    public String getVideoType() {
        return data.attributes == null ? null : data.attributes.videoType;
    }

    static class Data {
        private String type;
        private Attributes attributes;
        private Links links;
    }

    static class Attributes {
        private String title;
        private String videoId;
        private String videoType;
    }

    static class Links {
        private String url;
        private String thumbnailUrl;
    }
}
