package com.alsazo.commenting.view;

/**
 * Installs the swipe listener when observeRefreshes is subscribed and removes it when that
 * subscription ends.
 */
final class RefreshSetupAction implements rx.b.b_2 {

	private final CommentsFragment fragment;

	private RefreshSetupAction(CommentsFragment fragment) {
		this.fragment = fragment;
	}

	public static rx.b.b_2 create(CommentsFragment fragment) {
		return new RefreshSetupAction(fragment);
	}

	@Override
	public void a(Object o) {
		rx.c_2<Boolean> emitter = (rx.c_2<Boolean>) o;
		fragment.refreshLayout.setOnRefreshListener(RefreshListener.create(emitter));

		// Registered as the cancel action so unsubscribing detaches the listener from the layout.
		emitter.a(ClearRefreshAction.create(fragment));
	}
}
