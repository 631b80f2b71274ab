/*
 * Before each refresh load, passes the swipe flag to the presenter, which may invalidate the
 * repository, shows the spinner and resets paging.
 */
package com.alsazo.commenting.view;

final class RefreshStateAction implements rx.functions.Action1 {
	private final CommentsPresenter presenter;

	private RefreshStateAction(CommentsPresenter presenter) {
		this.presenter = presenter;
	}

	public static rx.functions.Action1 create(CommentsPresenter presenter) {
		return new RefreshStateAction(presenter);
	}

	@Override
	public void call(Object force) {
		presenter.refresh((Boolean) force);
	}
}
