package com.alsazo.commenting.model;

/**
 * Author details as cached per thread id in CommentCache.
 */
public interface CommentAuthor {

    int getUserId();

    String getDisplayName();

    String getAvatarUrl();
}
