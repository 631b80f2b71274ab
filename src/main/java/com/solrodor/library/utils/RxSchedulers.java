package com.solrodor.library.utils;

import java.util.concurrent.TimeUnit;

import rx.Single;

public class RxSchedulers {
    /**
     * Returns a transformer that applies the shared subscribe and observe schedulers.
     */
    public static rx.Completable.Transformer completableSchedulers() {
        // Subscription runs on Schedulers.io() and results are delivered on
        // AndroidSchedulers.mainThread(). All three transformers share this pair, so they should change
        // together.
        return new rx.Completable.Transformer() {
            @Override
            public rx.Completable call(rx.Completable upstream) {
                return upstream.subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Returns a Single transformer that applies the shared subscribe and observe schedulers.
     */
    public static <T> Single.Transformer<T, T> singleSchedulers() {
        return new Single.Transformer<T, T>() {
            @Override
            public Single<T> call(Single<T> single) {
                return single.subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Returns a transformer that applies the shared subscribe and observe schedulers.
     */
    public static <T> rx.Observable.Transformer<T, T> observableSchedulers() {
        return new rx.Observable.Transformer<T, T>() {
            @Override
            public rx.Observable<T> call(rx.Observable<T> observable) {
                return observable.subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Used to run an action after some delay.
     *
     * @param action
     *         to take after delay
     * @param delayInterval
     *         interval to use
     * @param delayUnit
     *         delay unit to use
     * @return subscription of action
     */
    public static rx.Subscription subscribeAfterDelay(rx.functions.Action1<? super Object> action,
                                           long delayInterval, TimeUnit delayUnit) {
        // Defers creating a single null emission, delays it, and then calls the action on the
        // AndroidSchedulers.mainThread() scheduler. The action receives null.
        return rx.Observable.defer(new rx.functions.Func0() {
            @Override
            public Object call() {
                return delayedEmpty();
            }

            public rx.Observable<Object> delayedEmpty() {
                return rx.Observable.just(null);
            }
        }).delay(delayInterval, delayUnit).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(action);
    }

    /**
     * Used to safely unsubscribe.
     *
     * @param subscription to unsubscribe. May be null.
     */
    public static void unsubscribeQuietly(rx.Subscription subscription) {
        // Skips the call when the subscription is null or isUnsubscribed() reports it already ended.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
