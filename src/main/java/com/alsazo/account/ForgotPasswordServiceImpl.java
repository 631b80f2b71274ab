/*
 * Requests a password reset for a login ID through the Gigya accounts.resetPassword call and
 * reports the outcome once to a BooleanCallback. The request runs asynchronously, and the listener
 * turns the response's error code into a Result.
 */
package com.alsazo.account;

import com.gigya.socialize.GSObject;
import com.gigya.socialize.GSResponse;
import com.gigya.socialize.GSResponseListener;
import com.gigya.socialize.android.GSAPI;

class ForgotPasswordServiceImpl implements ForgotPasswordApi {

    private final GSAPI gigya;

    public ForgotPasswordServiceImpl(GSAPI gigya) {
        this.gigya = gigya;
    }

    @Override
    public void requestPasswordReset(String loginId, final BooleanCallback callback) {
        GSObject params = new GSObject();
        params.put("loginID", loginId);

        Logger.debug("GigyaForgotPasswordService", "forgotPassword: accounts.resetPassword");

        // The null NO_CALLBACK from RegisterProcessImpl is passed as the request's context object.
        gigya.sendRequest("accounts.resetPassword", params, new GSResponseListener() {
            @Override
            public void onGSResponse(String method, GSResponse response, Object context) {
                Logger.debug("GigyaForgotPasswordService", "forgotPassword: " + response);
                Result<Boolean> result;
                // Zero means success with true; 403047 and 500026 map to account errors built with
                // -9 and -2, and any other code maps to an error built with 0.
                if (response.getErrorCode() == 0) {
                    result = Result.success(true);
                }
                else if (response.getErrorCode() == 403047) {
                    result = Result.failure(new AccountError.AccountErrorBuilder(-9).build());
                }
                else if (response.getErrorCode() == 500026) {
                    result = Result.failure(new AccountError.AccountErrorBuilder(-2).build());
                }
                else {
                    result = Result.failure(new AccountError.AccountErrorBuilder(0).build());
                }

                callback.onResult(result);
            }
        }, RegisterProcessImpl.NO_CALLBACK);
    }
}
