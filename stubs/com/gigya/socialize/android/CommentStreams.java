// Stand-in for the Gigya SDK (not served): the comments service, on the streams of a data file.
package com.gigya.socialize.android;

import com.gigya.socialize.GSArray;
import com.gigya.socialize.GSObject;

import org.json.JSONException;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds comment streams by stream id. Each stream has a streamStatus and its threads under
 * comments; each comment may have replies, and gets its replyCount here.
 */
class CommentStreams {

    private final Map<String, GSObject> streams = new HashMap<>();

    CommentStreams(String json) {
        try {
            GSArray all = new GSObject(json).getArray("streams", new GSArray());
            for (int i = 0; i < all.length(); i++) {
                GSObject stream = all.getObject(i);
                countReplies(stream.getArray("comments", new GSArray()));
                streams.put(stream.getString("streamID", ""), stream);
            }
        } catch (JSONException e) {
            throw new IllegalStateException("comments data is not JSON", e);
        }
    }

    /** Returns how many comments the threads hold, replies included. */
    private static int countReplies(GSArray comments) {
        int count = comments.length();
        for (int i = 0; i < comments.length(); i++) {
            GSObject comment = comments.getObject(i);
            GSArray replies = comment.getArray("replies", new GSArray());
            comment.put("replyCount", replies.length());
            count += countReplies(replies);
        }
        return count;
    }

    GSObject handle(String method, GSObject params) {
        switch (method) {
            case "comments.getStreamInfo":
                return getStreamInfo(params.getArray("streamIDs", new GSArray()));
            case "comments.getComments":
                return getComments(params);
            default:
                return Accounts.error(Accounts.INVALID_PARAMETER, "Unknown method " + method, "method");
        }
    }

    /** Answers for every requested id; a stream that does not exist yet has no comments. */
    private GSObject getStreamInfo(GSArray streamIds) {
        GSArray infos = new GSArray();
        for (int i = 0; i < streamIds.length(); i++) {
            String streamId = streamIds.getString(i);
            GSObject stream = streams.get(streamId);
            GSObject info = new GSObject();
            info.put("streamID", streamId);
            info.put("commentCount", stream == null ? 0 : countReplies(stream.getArray("comments", new GSArray())));
            info.put("streamStatus", stream == null ? "enabled" : stream.getString("streamStatus", "enabled"));
            infos.add(info);
        }
        GSObject answer = Accounts.ok();
        answer.put("streamInfo", infos);
        return answer;
    }

    /** Pages through the threads: start is the cursor that the previous page gave as next. */
    private GSObject getComments(GSObject params) {
        GSObject stream = streams.get(params.getString("streamID", ""));
        GSArray threads = stream == null ? new GSArray() : stream.getArray("comments", new GSArray());
        String cursor = params.getString("start", "");
        int start = cursor.isEmpty() ? 0 : Integer.parseInt(cursor);
        int end = Math.min(threads.length(), start + params.getInt("threadLimit", threads.length()));
        GSArray page = new GSArray();
        for (int i = start; i < end; i++) {
            page.add(threads.getObject(i));
        }
        GSObject answer = Accounts.ok();
        answer.put("comments", page);
        answer.put("hasMore", end < threads.length());
        answer.put("next", String.valueOf(end));
        return answer;
    }
}
