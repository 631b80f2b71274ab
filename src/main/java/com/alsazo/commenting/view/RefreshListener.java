/*
 * Bridges the swipe gesture to Rx: each pull on the refresh layout emits true, which the presenter
 * treats as a forced refresh.
 */
package com.alsazo.commenting.view;

import android.support.v4.widget.SwipeRefreshLayout;

final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	private final rx.Emitter<Boolean> emitter;

	private RefreshListener(rx.Emitter<Boolean> emitter) {
		this.emitter = emitter;
	}

	public static SwipeRefreshLayout.OnRefreshListener create(rx.Emitter<Boolean> emitter) {
		return new RefreshListener(emitter);
	}

	@Override
	public void onRefresh() {
		emitter.onNext(true);
	}
}
