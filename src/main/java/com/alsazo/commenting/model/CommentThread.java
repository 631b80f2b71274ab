package com.alsazo.commenting.model;

import java.util.List;

/**
 * One thread's comments and whether it still accepts new ones.
 */
public interface CommentThread {

    /**
     * @return boolean if the thread is open for comments
     */
    boolean isOpen();

    String getThreadId();

    List<Comment> getComments();
}
