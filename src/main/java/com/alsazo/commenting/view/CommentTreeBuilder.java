package com.alsazo.commenting.view;

import com.alsazo.commenting.model.Comment;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * Translates a tree of comments (whereby each comment item has a
 * {@link List} of replies as one of its properties), into a list.
 * Keeps track of nesting level and background shade to achieve
 * checkered look.
 */
public class CommentTreeBuilder {

    public CommentViewModel createItem(Comment comment, int level) {
        return new CommentViewModel(comment, level);
    }

    /**
     * Example: A (replies B, C) then D gives A0 B1 C1 D0. A and B are shaded, C copies B, D is
     * unshaded.
     */
    public List<CommentViewModel> buildItems(List<Comment> comments) {
        return applyShading(comments, flatten(comments));
    }

    public List<CommentViewModel> flatten(List<Comment> comments) {
        return flattenInto(comments, new ArrayList<>(), 0);
    }

    /**
     * Runs synchronously, appending items depth first: each comment, then its replies.
     */
    final List<CommentViewModel> flattenInto(List<Comment> comments,
                                             List<CommentViewModel> items,
                                             int level) {
        Observable
                .from(comments)
                .doOnNext(
                        FlattenChildrenAction
                                .create(this, items, level))
                .subscribe();
        return items;
    }

    /**
     * Items are processed in list order, so each reply's predecessor is already shaded when the
     * reply is reached.
     */
    public List<CommentViewModel> applyShading(List<Comment> comments,
                                               List<CommentViewModel> items) {
        Observable
                .from(items)
                .doOnNext(
                        ApplyShadeAction
                                .create(
                                        comments,
                                        items))
                .subscribe();
        return items;
    }
}
