/*
 * Maps a comments.getStreamInfo response to CommentData. The response data is turned into JSON and
 * parsed into StreamInfoResponse, then each entry is indexed by its article id in a
 * CommentStreamInfo.
 */
package com.alsazo.commenting.gigya;

import com.gigya.socialize.GSObject;
import com.gigya.socialize.GSResponse;
import com.google.gson.Gson;
import com.alsazo.commenting.CollectionUtils;
import com.alsazo.commenting.gigya.response.CommentStreamInfo;
import com.alsazo.commenting.gigya.response.StreamInfoResponse;
import com.alsazo.commenting.model.CommentAuthor;
import com.alsazo.commenting.model.CommentData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Func1;

public class StreamInfoMapper extends GigyaMapper implements Func1<GSResponse, CommentData> {

    public StreamInfoMapper(Gson gson) {
        super(gson);
    }

    @Override
    public CommentData call(GSResponse response) {
        // Starts empty, so a response with no stream entries yields a CommentStreamInfo with an
        // empty map rather than null.
        Map<String, CommentAuthor> entries = new HashMap<>();

        GSObject data = response.getData();
        String json = data.toJsonString();
        StreamInfoResponse streamInfo = getGson().fromJson(json, StreamInfoResponse.class);
        List<Object> authorList = streamInfo.getStreamInfo();
        if (!CollectionUtils.isEmpty(authorList)) {
            for (Object object : authorList) {
                CommentAuthor author = (CommentAuthor)object;
                // HashMap put replaces the value on a repeated key, so when two entries share an
                // article id the later one wins.
                entries.put(author.getArticleId(), author);
            }
        }

        return new CommentStreamInfo(entries);
    }
}
