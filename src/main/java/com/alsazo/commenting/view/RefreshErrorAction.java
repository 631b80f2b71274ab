/*
 * Error handler for the refresh pipeline. It sends failures down the same presenter path as page
 * loads: the spinner is hidden, pagination ends and the error is shown.
 */
package com.alsazo.commenting.view;

final class RefreshErrorAction implements rx.functions.Action1 {
	private final CommentsPresenter presenter;

	private RefreshErrorAction(CommentsPresenter presenter) {
		this.presenter = presenter;
	}

	public static rx.functions.Action1 create(CommentsPresenter presenter) {
		return new RefreshErrorAction(presenter);
	}

	@Override
	public void call(Object throwable) {
		presenter.onLoadError((Throwable) throwable);
	}
}
