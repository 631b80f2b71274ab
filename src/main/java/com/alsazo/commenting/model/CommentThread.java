package com.alsazo.commenting.model;

import java.util.List;

/**
 * One page of a thread's comments, whether more pages follow, and the cursor of the next one.
 */
public interface CommentThread {

    /**
     * @return boolean if more pages follow this one
     */
    boolean hasMore();

    String getNextCursor();

    List<Comment> getComments();
}
