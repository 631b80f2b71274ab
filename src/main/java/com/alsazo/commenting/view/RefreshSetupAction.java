/*
 * Runs when the swipe-refresh observable is subscribed. It installs a listener that emits into the
 * new emitter and registers ClearRefreshAction so that cancelling the subscription removes that
 * listener again.
 */
package com.alsazo.commenting.view;

final class RefreshSetupAction implements rx.functions.Action1 {

	private final CommentsFragment fragment;

	private RefreshSetupAction(CommentsFragment fragment) {
		this.fragment = fragment;
	}

	public static rx.functions.Action1 create(CommentsFragment fragment) {
		return new RefreshSetupAction(fragment);
	}

	@Override
	public void call(Object emitterObj) {
		rx.Emitter<Boolean> emitter = (rx.Emitter<Boolean>) emitterObj;
		fragment.refreshLayout.setOnRefreshListener(RefreshListener.create(emitter));

		emitter.setCancellation(ClearRefreshAction.create(fragment));
	}
}
