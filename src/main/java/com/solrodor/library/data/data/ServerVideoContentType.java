package com.solrodor.library.data.data;

import android.text.TextUtils;

import com.google.gson.JsonParseException;

/**
 * A video block in an article body: {"data": {"type", "attributes": {"title", "videoId",
 * "videoType"}}}, read by Gson.
 */
public class ServerVideoContentType {

    private Data data;

    /**
     * All three getters need data and attributes to be non-null, which verifyMandatoryFields
     * ensures.
     */
    public String getTitle() {
        return data.attributes.title;
    }

    public String getVideoId() {
        return data.attributes.videoId;
    }

    public String getVideoType() {
        return data.attributes.videoType;
    }

    /**
     * @throws JsonParseException when the block has no video id
     */
    public void verifyMandatoryFields() {
        // Title and videoType may still be null after this check passes.
        if (data == null || data.attributes == null || TextUtils.isEmpty(data.attributes.videoId)) {
            throw new JsonParseException("Invalid empty field: videoId");
        }
    }

    static class Data {
        private String type;
        private Attributes attributes;
    }

    static class Attributes {
        private String title;
        private String videoId;
        private String videoType;
    }
}
