package com.solrodor.library.utils;

import java.util.concurrent.TimeUnit;

import rx.Single;

public class RxSchedulers {
    /**
     * Returns a transformer that applies the shared subscribe and observe schedulers.
     */
    public static rx.a_2.c_2 completableSchedulers() {
        // Subscription runs on rx.f.a_2.b() and results are delivered on rx.a.b.a_2.a(). All three
        // transformers share this pair, so they should change together.
        return new rx.a_2.c_2() {
            @Override
            public rx.a_2 a(rx.a_2 upstream) {
                return upstream.b(rx.f.a_2.b()).a(rx.a.b.a_2.a());
            }
        };
    }

    /**
     * Returns a Single transformer that applies the shared subscribe and observe schedulers.
     */
    public static <T> Single.b_2<T, T> singleSchedulers() {
        return new Single.b_2<T, T>() {
            @Override
            public Single<T> a(Single<T> single) {
                return single.b(rx.f.a_2.b()).a(rx.a.b.a_2.a());
            }
        };
    }

    /**
     * Returns a transformer that applies the shared subscribe and observe schedulers.
     */
    public static <T> rx.e_2.c_2<T, T> observableSchedulers() {
        return new rx.e_2.c_2<T, T>() {
            @Override
            public rx.e_2<T> a(rx.e_2<T> observable) {
                return observable.b(rx.f.a_2.b()).a(rx.a.b.a_2.a());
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
    public static rx.k subscribeAfterDelay(rx.b.b_2<? super Object> action,
                                           long delayInterval, TimeUnit delayUnit) {
        // Defers creating a single null emission, delays it, and then calls the action on the
        // rx.a.b.a_2.a() scheduler. The action receives null.
        return rx.e_2.a(new rx.b.e_2() {
            @Override
            public Object call() {
                return delayedEmpty();
            }

            public rx.e_2<Object> delayedEmpty() {
                return rx.e_2.b((Object) null);
            }
        }).a(delayInterval, delayUnit).a(rx.a.b.a_2.a()).c(action);
    }

    /**
     * Used to safely unsubscribe.
     *
     * @param subscription to unsubscribe. May be null.
     */
    public static void unsubscribeQuietly(rx.k subscription) {
        // Skips the call when the subscription is null or c() reports it already ended.
        if (subscription != null && !subscription.c()) {
            subscription.p_();
        }
    }
}
