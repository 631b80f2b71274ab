/*
 * Sets the shade of one flattened comment row for the checkered look.
 */
package com.alsazo.commenting.view;

import java.util.List;

import rx.functions.Action1;

final class ApplyShadeAction implements Action1 {

    private final List comments;
    private final List items;

    private ApplyShadeAction(List comments, List items) {
        this.comments = comments;
        this.items = items;
    }

    public static Action1 create(List comments,
                                 List items) {
        return new ApplyShadeAction(comments, items);
    }

    @Override
    public void call(Object itemObj) {
        CommentViewModel item = (CommentViewModel) itemObj;
        // Take top-level A, with reply A1, followed by B, so items are A, A1, B. A is index 0 in
        // comments, so it is shaded; A1 copies A; B is index 1, so it is unshaded. Replies read
        // the row above them, so rows must be shaded in list order, and a nested row cannot come
        // first.
        boolean shaded = (item.getNestingLevel() == 0) ?
                (comments.indexOf(item.getComment()) % 2 == 0) :
                ((CommentViewModel) items.get(items.indexOf(item) - 1)).isShaded();
        item.setShaded(shaded);
    }
}
