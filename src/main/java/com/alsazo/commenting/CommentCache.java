/*
 * In-memory side of the comment service, with two stores keyed by thread id. The first holds
 * stream details, written by cacheComments and read by getComments. The second holds a per-thread
 * page state that maps comment ids to comment pages and carries a fetchPending flag. Any accessor
 * creates a thread's page state on first use with fetchPending true, so a new thread asks for a
 * remote fetch. invalidate sets the flag again; putComment, or an error reported through
 * GigyaCommentService, clears it.
 */
package com.alsazo.commenting;

import com.alsazo.commenting.cache.KeyValueCache;
import com.alsazo.commenting.model.CommentAuthor;
import com.alsazo.commenting.model.CommentData;
import com.alsazo.commenting.model.CommentThread;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentCache implements CommentService {

    private KeyValueCache<String, CommentAuthor> commentCache;
    private KeyValueCache<String, PageState> pageStates;

    public CommentCache(KeyValueCache<String, CommentAuthor> commentCache, KeyValueCache<String, PageState> pageStates) {

        this.commentCache = commentCache;
        this.pageStates = pageStates;
    }

    @Override
    public rx.Observable<CommentData> getComments(List<String> threadIds) {
        // defer runs the lookup once per subscription, so it also sees writes made after this
        // call.
        return rx.Observable.defer(CachedCommentsCall.create(this, threadIds));
    }

    @SuppressWarnings("PMD.AvoidInstantiatingObjectsInLoops")
    public rx.Observable<CommentData> cacheComments(CommentData data) {
        // CacheWriteAction writes each author entry; toList waits for all writes, then the
        // original data is emitted once, even when its map is empty.
        return rx.Observable.from(data.getAuthors().entrySet())
                .doOnNext(CacheWriteAction
                        .create(this))
                .toList()
                .map(ReturnDataFunc
                        .create(data));
    }

    final CommentAuthor getCachedThread(String threadId) {
        return commentCache.get(threadId);
    }

    void putCachedThread(Map.Entry<String, CommentAuthor> entry) {
        String threadId = entry.getKey();
        CommentAuthor author = entry.getValue();
        commentCache.put(threadId, author);
    }

    /**
     * Pages are keyed by comment id, so storing the same id again replaces the earlier page.
     */
    public void putComment(String threadId, String commentId, CommentThread thread) {
        PageState state = getPageState(threadId);
        Map<String, CommentThread> cached = state.comments;
        if (state.fetchPending) {
            // first result after an invalidation; an empty comment id drops the stale entries
            state.fetchPending = false;
            if (commentId.equals("")) {
                cached.clear();
            }
        }
        cached.put(commentId, thread);
    }

    final Map<String, CommentThread> getCachedComments(String threadId) {
        return getPageState(threadId).comments;
    }

    /**
     * Creates and stores a fresh state for a thread never seen, so needsFetch returns true for it.
     */
    private PageState getPageState(String threadId) {
        PageState state = pageStates.get(threadId);
        if (state == null) {
            state = new PageState();
            pageStates.put(threadId, state);
        }

        return state;
    }

    void setNeedsFetch(String threadId, boolean fetchPending) {
        getPageState(threadId).fetchPending = fetchPending;
    }

    public boolean needsFetch(String threadId) {
        return getPageState(threadId).fetchPending;
    }

    @Override
    public rx.Observable<CommentThread> getComment(String threadId, String commentId) {
        return rx.Observable.create(CachedCommentAction
                .create(this, threadId, commentId), rx.Emitter.BackpressureMode.NONE);
    }

    @Override
    public void invalidate(String threadId) {
        setNeedsFetch(threadId, true);
    }

    @SuppressWarnings("PMD.DefaultPackage")
    private static class PageState {
        /**
         * Starts true, so a thread with no stored state is fetched remotely before the cache is
         * consulted.
         */
        boolean fetchPending = true;
        Map<String, CommentThread> comments = new HashMap<>();
    }
}
