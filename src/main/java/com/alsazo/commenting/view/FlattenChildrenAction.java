/*
 * Adds one comment and then, recursively, its replies to a shared list, so each reply follows its
 * parent one level deeper.
 */
package com.alsazo.commenting.view;

import com.alsazo.commenting.model.Comment;

import java.util.List;

import rx.functions.Action1;

final class FlattenChildrenAction implements Action1 {

    private final CommentTreeBuilder builder;
    private final List items;
    private final int level;

    private FlattenChildrenAction(CommentTreeBuilder builder,
                                  List items,
                                  int level) {
        this.builder = builder;
        this.items = items;
        this.level = level;
    }

    public static Action1 create(CommentTreeBuilder builder,
                                 List items,
                                 int level) {
        return new FlattenChildrenAction(builder, items, level);
    }

    @Override
    public void call(Object commentObj) {
        Comment comment = (Comment) commentObj;
        // The parent goes in before its replies. For A with reply A1, which has reply A1a,
        // followed by B, the list becomes A at 0, A1 at 1, A1a at 2, B at 0.
        items.add(builder.createItem(comment, level));
        List<Comment> replies = comment.getReplies();
        if ((replies != null) && !replies.isEmpty()) {
            builder.flattenInto(replies, items, level + 1);
        }
    }
}
