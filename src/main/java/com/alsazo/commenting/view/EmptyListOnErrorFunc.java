/*
 * Shared stateless mapper that turns any load error into an empty list, so the comment stream
 * carries a value instead of terminating.
 */
package com.alsazo.commenting.view;

import java.util.Collections;

final class EmptyListOnErrorFunc implements rx.functions.Func1 {
	private static final EmptyListOnErrorFunc instance = new EmptyListOnErrorFunc();

	private EmptyListOnErrorFunc() {
	}

	public static rx.functions.Func1 create() {
		return instance;
	}

	@Override
	public Object call(Object throwable) {
		return Collections.emptyList();
	}
}
