/*
 * Ignores the swipe flag and starts a fresh comment load; by then the refresh handler has already
 * reset the paging state.
 */
package com.alsazo.commenting.view;

final class LoadAfterRefreshFunc implements rx.functions.Func1 {
	private final CommentsPresenter presenter;

	private LoadAfterRefreshFunc(CommentsPresenter presenter) {
		this.presenter = presenter;
	}

	public static rx.functions.Func1 create(CommentsPresenter presenter) {
		return new LoadAfterRefreshFunc(presenter);
	}

	@Override
	public Object call(Object force) {
		return presenter.loadComments();
	}
}
