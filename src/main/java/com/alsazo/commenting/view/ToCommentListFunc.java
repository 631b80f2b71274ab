/*
 * Converts a fetched comment thread into view models by handing its comments to the presenter's
 * tree builder; it runs after BindCommentAction in loadComments.
 */
package com.alsazo.commenting.view;

import com.alsazo.commenting.model.CommentThread;

final class ToCommentListFunc implements rx.functions.Func1 {
	private final CommentsPresenter presenter;

	private ToCommentListFunc(CommentsPresenter presenter) {
		this.presenter = presenter;
	}

	public static rx.functions.Func1 create(CommentsPresenter presenter) {
		return new ToCommentListFunc(presenter);
	}

	@Override
	public Object call(Object thread) {
		return presenter.converter.buildItems(((CommentThread) thread).getComments());
	}
}
