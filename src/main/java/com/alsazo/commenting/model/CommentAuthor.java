package com.alsazo.commenting.model;

/**
 * A comment stream's details, as cached per thread id in CommentCache.
 */
public interface CommentAuthor {

    int getCommentCount();

    String getStreamStatus();

    String getArticleId();
}
