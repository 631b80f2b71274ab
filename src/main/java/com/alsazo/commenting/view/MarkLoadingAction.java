package com.alsazo.commenting.view;

/**
 * Sets the refreshing flag before a page load so the paginator does not request again meanwhile.
 */
final class MarkLoadingAction implements rx.b.b_2 {
	private final CommentsPresenter presenter;

	private MarkLoadingAction(CommentsPresenter presenter) {
		this.presenter = presenter;
	}

	public static rx.b.b_2 create(CommentsPresenter presenter) {
		return new MarkLoadingAction(presenter);
	}

	@Override
	public void a(Object o) {
		presenter.onLoadStarted();
	}
}
