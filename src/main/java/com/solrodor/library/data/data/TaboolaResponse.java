/*
 * Holds a Gson-read recommendation reply: the request id and session, and the recommended items,
 * each with a name, branding, target URL and a list of thumbnail images.
 */
package com.solrodor.library.data.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A Taboola recommendations reply: {"id", "session", "list": [{"name", "branding", "url",
 * "thumbnail": [{"url"}]}]}, read by Gson.
 */
public class TaboolaResponse {

    private String id;
    private String session;
    /**
     * Maps the JSON key "list" to this field, so the field can be renamed but the annotation must
     * keep the JSON key; the list is null when the key is absent.
     */
    @SerializedName("list")
    private List<Recommendation> recommendationList;

    public String getId() {
        return id;
    }

    public String getSession() {
        return session;
    }

    public List<Recommendation> getRecommendationList() {
        return recommendationList;
    }

    public static class Recommendation {
        private String name;
        private String branding;
        private String url;
        @SerializedName("thumbnail")
        private List<Thumbnail> thumbnails;

        public String getName() {
            return name;
        }

        public String getBranding() {
            return branding;
        }

        public String getUrl() {
            return url;
        }

        public List<Thumbnail> getThumbnails() {
            return thumbnails;
        }
    }

    public static class Thumbnail {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
