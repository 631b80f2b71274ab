package com.alsazo.commenting.view;

/**
 * Routes errors from the page-request stream to the presenter.
 */
final class LoadErrorAction implements rx.b.b_2 {
	private final CommentsPresenter presenter;

	private LoadErrorAction(CommentsPresenter presenter) {
		this.presenter = presenter;
	}

	public static rx.b.b_2 create(CommentsPresenter presenter) {
		return new LoadErrorAction(presenter);
	}

	@Override
	public void a(Object o) {
		presenter.onLoadError((Throwable) o);
	}
}
