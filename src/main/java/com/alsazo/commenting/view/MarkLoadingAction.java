/*
 * Marks the presenter as loading when a debounced page request passes, so the paginator stops
 * asking until the load finishes.
 */
package com.alsazo.commenting.view;

final class MarkLoadingAction implements rx.functions.Action1 {
	private final CommentsPresenter presenter;

	private MarkLoadingAction(CommentsPresenter presenter) {
		this.presenter = presenter;
	}

	public static rx.functions.Action1 create(CommentsPresenter presenter) {
		return new MarkLoadingAction(presenter);
	}

	@Override
	public void call(Object request) {
		presenter.onLoadStarted();
	}
}
