/*
 * Shared by the cache and the remote-backed service: stream details by thread ids, one comment
 * page, and per-thread invalidation.
 */
package com.alsazo.commenting;

import com.alsazo.commenting.model.CommentData;
import com.alsazo.commenting.model.CommentThread;
import java.util.List;

public interface CommentService {
    rx.Observable<CommentData> getComments(List<String> threadIds);

    rx.Observable<CommentThread> getComment(String threadId, String commentId);

    void invalidate(String threadId);
}
