/*
 * Turns a comments.getComments response into a CommentThread for CommentsRequest to map over. The
 * response data is written back to JSON and parsed by the shared Gson into CommentsPageResponse.
 */
package com.alsazo.commenting.gigya;

import com.gigya.socialize.GSObject;
import com.gigya.socialize.GSResponse;
import com.google.gson.Gson;
import com.alsazo.commenting.gigya.response.CommentsPageResponse;
import com.alsazo.commenting.model.CommentThread;

import rx.functions.Func1;

public class CommentsPageMapper extends GigyaMapper implements Func1<GSResponse, CommentThread> {

    public CommentsPageMapper(Gson gson) {
        super(gson);
    }

    @Override
    public CommentThread call(GSResponse response) {
        GSObject data = response.getData();
        String json = data.toJsonString();
        return getGson().fromJson(json, CommentsPageResponse.class);
    }
}
