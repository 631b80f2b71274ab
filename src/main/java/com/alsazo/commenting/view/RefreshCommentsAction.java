/*
 * Success handler for the refresh pipeline: passes each reloaded list to the presenter, which
 * replaces the shown comments or reports an empty result as an error.
 */
package com.alsazo.commenting.view;

import java.util.List;

final class RefreshCommentsAction implements rx.functions.Action1 {
	private final CommentsPresenter presenter;

	private RefreshCommentsAction(CommentsPresenter presenter) {
		this.presenter = presenter;
	}

	public static rx.functions.Action1 create(CommentsPresenter presenter) {
		return new RefreshCommentsAction(presenter);
	}

	@Override
	public void call(Object comments) {
		presenter.onCommentsRefreshed((List<CommentViewModel>) comments);
	}
}
