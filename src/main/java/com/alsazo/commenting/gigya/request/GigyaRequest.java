/*
 * Wraps one asynchronous Gigya SDK call in an RxJava Observable. Subscribing logs and sends the
 * request, and the listener turns the reply into one value followed by completion, or into an
 * error. Subclasses build their parameters and call the instance sendRequest, which uses the
 * client given at construction.
 */
package com.alsazo.commenting.gigya.request;

import com.gigya.socialize.GSObject;
import com.gigya.socialize.GSResponse;
import com.gigya.socialize.GSResponseListener;
import com.gigya.socialize.android.GSAPI;
import com.alsazo.account.Logger;
import com.alsazo.commenting.gigya.GigyaException;

import rx.Observable;
import rx.functions.Action1;

/**
 * Takes care of sending a {@link GSObject} and returns the response
 * as a {@link GSResponse}.
 */
abstract class GigyaRequest {

    private final GSAPI client;

    protected GigyaRequest(GSAPI client) {
        this.client = client;
    }

    Observable<GSResponse> sendRequest(final String method, final GSObject request) {
        return sendRequest(client, method, request);
    }

    static Observable<GSResponse> sendRequest(final GSAPI client,
                                              final String method,
                                              final GSObject request) {
        // Observable.create runs this action on each subscription, so every subscriber triggers
        // its own network call. BUFFER holds the single value if the subscriber is not ready for
        // it.
        return Observable.create(
                new Action1<rx.Emitter<GSResponse>>() {
                    @Override
                    public void call(final rx.Emitter<GSResponse> emitter) {
                        GSResponseListener listener = new GSResponseListener() {
                            @Override
                            public void onGSResponse(String responseMethod, GSResponse gsResponse, Object context) {
                                Logger.log("GigyaRequest", "sendRequest[%s]: %s", method, gsResponse);

                                // Only a positive error code counts as failure; zero and negative
                                // codes are emitted as a response.
                                if (gsResponse.getErrorCode() > 0) {
                                    emitter.onError(new GigyaException(gsResponse.getErrorCode(), gsResponse.getErrorMessage()));
                                } else {
                                    emitter.onNext(gsResponse);
                                    emitter.onCompleted();
                                }
                            }
                        };
                        Logger.log("GigyaRequest", "sendRequest[%s]: %s", method, request);
                        // The SDK calls the listener back later; no context object is passed.
                        client.sendRequest(method, request, listener, null);
                    }
                },
                rx.Emitter.BackpressureMode.BUFFER);
    }

    public static String toStreamId(String articleId) {
        return "mirror-" + articleId;
    }
}
