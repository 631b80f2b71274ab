package com.alsazo.commenting.view;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Forwards each swipe gesture into the refresh stream as a forced refresh.
 */
final class RefreshListener implements SwipeRefreshLayout.b_2 {
	private final rx.c_2<Boolean> emitter;

	private RefreshListener(rx.c_2<Boolean> emitter) {
		this.emitter = emitter;
	}

	public static SwipeRefreshLayout.b_2 create(rx.c_2<Boolean> emitter) {
		return new RefreshListener(emitter);
	}

	@Override
	public void g_() {
		// true makes the presenter invalidate the cached thread before reloading.
		emitter.a_(true);
	}
}
