package com.alsazo.commenting.view;

import java.util.Collections;

/**
 * Shared instance; any error becomes an empty list, letting the stream continue.
 */
final class EmptyListOnErrorFunc implements rx.b.f_2 {
	private static final EmptyListOnErrorFunc instance = new EmptyListOnErrorFunc();

	private EmptyListOnErrorFunc() {
	}

	public static rx.b.f_2 create() {
		return instance;
	}

	@Override
	public Object a(Object o) {
		return Collections.emptyList();
	}
}
