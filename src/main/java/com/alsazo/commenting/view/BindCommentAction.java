/*
 * Hands each emitted CommentThread to the presenter to save the thread state; any other emitted
 * type fails the cast with ClassCastException.
 */
package com.alsazo.commenting.view;

import com.alsazo.commenting.model.CommentThread;

import rx.functions.Action1;

final class BindCommentAction implements Action1 {

    private final CommentsPresenter presenter;

    private BindCommentAction(CommentsPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(CommentsPresenter presenter) {
        return new BindCommentAction(presenter);
    }

    @Override
    public void call(Object thread) {
        presenter.saveThreadState((CommentThread) thread);
    }
}
