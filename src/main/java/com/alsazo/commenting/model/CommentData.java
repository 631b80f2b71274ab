/*
 * Stream details per thread id, as cached by CommentCache and returned by getComments.
 */
package com.alsazo.commenting.model;

import java.util.Map;

public interface CommentData {

    Map<String, CommentAuthor> getAuthors();
}
