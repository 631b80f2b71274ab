package com.alsazo.commenting.view;

/**
 * Routes errors from the refresh stream to the presenter.
 */
final class RefreshErrorAction implements rx.b.b_2 {
	private final CommentsPresenter presenter;

	private RefreshErrorAction(CommentsPresenter presenter) {
		this.presenter = presenter;
	}

	public static rx.b.b_2 create(CommentsPresenter presenter) {
		return new RefreshErrorAction(presenter);
	}

	@Override
	public void a(Object o) {
		presenter.onLoadError((Throwable) o);
	}
}
