/*
 * Single shared error callback for comment requests, holding no state; it casts each received
 * object to Throwable and logs it through Timber.
 */
package com.solrodor.news.ui.adapter.holder;

final class ErrorLogAction implements rx.functions.Action1 {
    private static final ErrorLogAction INSTANCE = new ErrorLogAction();

    private ErrorLogAction() {
    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object error) {
        timber.log.Timber.e((Throwable) error);
    }
}
