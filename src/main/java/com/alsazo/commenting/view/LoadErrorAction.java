/*
 * Error handler for the page-request pipeline: forwards the failure to the presenter, which hides
 * the spinner and shows the error.
 */
package com.alsazo.commenting.view;

final class LoadErrorAction implements rx.functions.Action1 {
	private final CommentsPresenter presenter;

	private LoadErrorAction(CommentsPresenter presenter) {
		this.presenter = presenter;
	}

	public static rx.functions.Action1 create(CommentsPresenter presenter) {
		return new LoadErrorAction(presenter);
	}

	@Override
	public void call(Object throwable) {
		presenter.onLoadError((Throwable) throwable);
	}
}
