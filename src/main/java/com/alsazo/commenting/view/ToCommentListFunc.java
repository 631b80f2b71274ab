package com.alsazo.commenting.view;

import com.alsazo.commenting.model.CommentThread;

/**
 * Turns a fetched CommentThread into view models through the presenter's tree builder.
 */
final class ToCommentListFunc implements rx.b.f_2 {
	private final CommentsPresenter presenter;

	private ToCommentListFunc(CommentsPresenter presenter) {
		this.presenter = presenter;
	}

	public static rx.b.f_2 create(CommentsPresenter presenter) {
		return new ToCommentListFunc(presenter);
	}

	@Override
	public Object a(Object o) {
		return presenter.converter.buildItems(((CommentThread) o).getComments());
	}
}
