/*
 * Gson target for a comments.getStreamInfo reply, exposing the "streamInfo" array as a raw list.
 */
package com.alsazo.commenting.gigya.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StreamInfoResponse {

    @SerializedName("streamInfo")
    private List<StreamResponse> streamInfo;

    public List getStreamInfo() {
        return streamInfo;
    }
}
