package com.alsazo.commenting.view;

/**
 * Loads the first page once refresh has reset the paging state.
 */
final class LoadAfterRefreshFunc implements rx.b.f_2 {
	private final CommentsPresenter presenter;

	private LoadAfterRefreshFunc(CommentsPresenter presenter) {
		this.presenter = presenter;
	}

	public static rx.b.f_2 create(CommentsPresenter presenter) {
		return new LoadAfterRefreshFunc(presenter);
	}

	@Override
	public Object a(Object o) {
		return presenter.loadComments();
	}
}
