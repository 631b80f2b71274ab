/*
 * Turns each debounced page request into a comment load, which fetches the page at the presenter's
 * current cursor.
 */
package com.alsazo.commenting.view;

final class LoadCommentsFunc implements rx.functions.Func1 {
	private final CommentsPresenter presenter;

	private LoadCommentsFunc(CommentsPresenter presenter) {
		this.presenter = presenter;
	}

	public static rx.functions.Func1 create(CommentsPresenter presenter) {
		return new LoadCommentsFunc(presenter);
	}

	@Override
	public Object call(Object request) {
		return presenter.loadComments();
	}
}
