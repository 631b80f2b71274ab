package com.alsazo.commenting.view;

/**
 * Loads the next page using the presenter's current cursor.
 */
final class LoadCommentsFunc implements rx.b.f_2 {
	private final CommentsPresenter presenter;

	private LoadCommentsFunc(CommentsPresenter presenter) {
		this.presenter = presenter;
	}

	public static rx.b.f_2 create(CommentsPresenter presenter) {
		return new LoadCommentsFunc(presenter);
	}

	@Override
	public Object a(Object o) {
		return presenter.loadComments();
	}
}
