/*
 * Gson fills these fields by reflection from the JSON keys named in the annotations, and the class
 * exposes them read-only through the Comment interface. Replies nest the same type, so a comment
 * and its replies come from one parse. A key missing from the JSON leaves a string or object null,
 * a number 0 and a flag false.
 */
package com.alsazo.commenting.gigya.response;

import com.google.gson.annotations.SerializedName;
import com.alsazo.commenting.model.Comment;
import com.alsazo.commenting.model.UserProfile;

import java.util.Collections;
import java.util.List;

/**
 * Gson binding for one comment of a comments page, with its replies.
 */
public class CommentResponse implements Comment {

    @SerializedName("ID")
    private String id;

    @SerializedName("status")
    private String status;

    @SerializedName("timestamp")
    private long timestamp;

    @SerializedName("sender")
    private SenderResponse sender;

    @SerializedName("replyCount")
    private int replyCount;

    /**
     * The JSON's vote counts map to likes (posVotes) and dislikes (negVotes).
     */
    @SerializedName("posVotes")
    private int likes;

    @SerializedName("negVotes")
    private int dislikes;

    @SerializedName("commentText")
    private String message;

    @SerializedName("isDeleted")
    private boolean deleted;

    @SerializedName("isModerator")
    private boolean moderator;

    @SerializedName("replies")
    private List<CommentResponse> replies;

    @Override
    public List<Comment> getReplies() {
        // An absent replies key yields an empty list instead of null. Present replies come back as
        // a read-only view typed as Comment, which unmodifiableList allows from a list of
        // CommentResponse.
        return replies == null ? Collections.<Comment>emptyList() : Collections.<Comment>unmodifiableList(replies);
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getStatus() {
        return status;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public UserProfile getAuthor() {
        return sender;
    }

    @Override
    public int getReplyCount() {
        return replyCount;
    }

    @Override
    public int getLikes() {
        return likes;
    }

    @Override
    public int getDislikes() {
        return dislikes;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public boolean isDeleted() {
        return deleted;
    }

    @Override
    public boolean isModerator() {
        return moderator;
    }

    /**
     * Gson binding for the sender of a comment.
     */
    public static class SenderResponse implements UserProfile {

        @SerializedName("name")
        private String name;

        @SerializedName("photoURL")
        private String photoUrl;

        @Override
        public String getNickname() {
            // The sender's nickname is read from the JSON key name.
            return name;
        }

        @Override
        public String getPhotoUrl() {
            return photoUrl;
        }
    }
}
