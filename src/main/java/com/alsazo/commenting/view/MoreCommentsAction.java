/*
 * Success handler for the page-request pipeline: hands each loaded page to the presenter, which
 * appends it or, when it is empty, reports an error.
 */
package com.alsazo.commenting.view;

import java.util.List;

final class MoreCommentsAction implements rx.functions.Action1 {
	private final CommentsPresenter presenter;

	private MoreCommentsAction(CommentsPresenter presenter) {
		this.presenter = presenter;
	}

	public static rx.functions.Action1 create(CommentsPresenter presenter) {
		return new MoreCommentsAction(presenter);
	}

	@Override
	public void call(Object comments) {
		presenter.onMoreCommentsLoaded((List<CommentViewModel>) comments);
	}
}
