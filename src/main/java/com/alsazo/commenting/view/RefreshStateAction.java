package com.alsazo.commenting.view;

/**
 * Starts a refresh; the Boolean says whether to invalidate the cache.
 */
final class RefreshStateAction implements rx.b.b_2 {
	private final CommentsPresenter presenter;

	private RefreshStateAction(CommentsPresenter presenter) {
		this.presenter = presenter;
	}

	public static rx.b.b_2 create(CommentsPresenter presenter) {
		return new RefreshStateAction(presenter);
	}

	@Override
	public void a(Object o) {
		presenter.refresh((Boolean) o);
	}
}
