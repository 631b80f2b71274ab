package com.alsazo.commenting.view;

import java.util.List;

/**
 * Hands a loaded page to the presenter to append.
 */
final class MoreCommentsAction implements rx.b.b_2 {
	private final CommentsPresenter presenter;

	private MoreCommentsAction(CommentsPresenter presenter) {
		this.presenter = presenter;
	}

	public static rx.b.b_2 create(CommentsPresenter presenter) {
		return new MoreCommentsAction(presenter);
	}

	@Override
	public void a(Object o) {
		presenter.onMoreCommentsLoaded((List<CommentViewModel>) o);
	}
}
