/*
 * Wraps a Gson-filled Instagram block and checks that it carries the id needed to show it; callers
 * should run verifyMandatoryFields before getType, which reads data without a null check.
 */
package com.solrodor.library.data.data;

import android.text.TextUtils;

import com.google.gson.JsonParseException;

/**
 * An Instagram block: {"data": {"type", "attributes": {"instagramId"}}}, read by Gson.
 */
public class InstagramContentType {

    private Data data;

    public String getType() {
        return data.type;
    }

    public Data getData() {
        return data;
    }

    /**
     * @throws JsonParseException when the block has no Instagram id
     */
    public void verifyMandatoryFields() {
        // A null data, null attributes and an empty or null id all fail the same way, so one check
        // covers a missing or partial block.
        if (data == null || data.attributes == null || TextUtils.isEmpty(data.attributes.instagramId)) {
            throw new JsonParseException("Invalid empty field: instagramId");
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
        private String instagramId;

        public String getInstagramId() {
            return instagramId;
        }
    }
}
