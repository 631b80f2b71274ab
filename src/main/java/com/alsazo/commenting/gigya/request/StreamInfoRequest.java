/*
 * Asks Gigya for the stream info of several articles in one call. The article ids become a GSArray
 * of stream ids, sent as comments.getStreamInfo, and StreamInfoMapper turns the reply into
 * CommentData keyed by article id.
 */
package com.alsazo.commenting.gigya.request;

import com.gigya.socialize.GSArray;
import com.gigya.socialize.GSObject;
import com.gigya.socialize.android.GSAPI;
import com.alsazo.commenting.gigya.StreamInfoMapper;
import com.alsazo.commenting.model.CommentData;

import java.util.List;

import rx.Observable;

/**
 * Call Gigya's comments.getStreamInfo API.
 */
public class StreamInfoRequest extends GigyaRequest {

    private final StreamInfoMapper streamInfoMapper;

    public StreamInfoRequest(GSAPI client, StreamInfoMapper streamInfoMapper) {
        super(client);
        this.streamInfoMapper = streamInfoMapper;
    }

    public Observable<CommentData> getStreamInfo(List<String> articleIds) {
        GSObject request = buildParams(articleIds);
        return super
                .sendRequest("comments.getStreamInfo", request)
                .map(streamInfoMapper);
    }

    private GSObject buildParams(List<String> articleIds) {
        GSObject request = new GSObject();

        GSArray streamIds = new GSArray();
        // Stream ids keep the order of articleIds. An empty list sends an empty array, and a null
        // list throws NullPointerException here.
        for (String articleId : articleIds) {
            streamIds.add(toStreamId(articleId));
        }

        request.put("categoryID", "News");
        request.put("streamIDs", streamIds);

        return request;
    }
}
