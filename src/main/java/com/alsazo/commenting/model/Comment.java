/*
 * Read-only view of one comment: its author, vote counts, moderation flags and nested replies,
 * which are themselves Comment.
 */
package com.alsazo.commenting.model;

import java.util.List;

public interface Comment {

    List<Comment> getReplies();

    String getId();

    String getStatus();

    long getTimestamp();

    UserProfile getAuthor();

    int getReplyCount();

    int getLikes();

    int getDislikes();

    String getMessage();

    boolean isDeleted();

    boolean isModerator();
}
