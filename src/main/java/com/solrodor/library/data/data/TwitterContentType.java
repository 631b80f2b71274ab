package com.solrodor.library.data.data;

import android.text.TextUtils;

import com.google.gson.JsonParseException;

/**
 * A tweet block: {"data": {"type", "attributes": {"tweetId"}}}, read by Gson.
 */
public class TwitterContentType {

    private Data data;

    /**
     * Throws NullPointerException when data is null; call verifyMandatoryFields first.
     */
    public String getType() {
        return data.type;
    }

    public Data getData() {
        return data;
    }

    /**
     * @throws JsonParseException when the block has no tweet id
     */
    public void verifyMandatoryFields() {
        // A null data, null attributes, or a null or empty tweetId all fail the same way.
        if (data == null || data.attributes == null || TextUtils.isEmpty(data.attributes.tweetId)) {
            throw new JsonParseException("Invalid empty field: tweetId");
        }
    }

    public static class Data {
        private String type;
        private Attributes attributes;

        public Attributes getAttributes() {
            return attributes;
        }
    }

    public static class Attributes {
        private String tweetId;

        public String getTweetId() {
            return tweetId;
        }
    }
}
