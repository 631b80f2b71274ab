/*
 * When the swipe-refresh subscription is cancelled, removes the listener from the fragment's
 * refresh layout so later swipes reach no emitter.
 */
package com.alsazo.commenting.view;

final class ClearRefreshAction implements rx.functions.Cancellable {

	private final CommentsFragment fragment;

	private ClearRefreshAction(CommentsFragment fragment) {
		this.fragment = fragment;
	}

	public static rx.functions.Cancellable create(CommentsFragment fragment) {
		return new ClearRefreshAction(fragment);
	}

	@Override
	public void cancel() throws Exception {
		fragment.refreshLayout.setOnRefreshListener(null);
	}
}
