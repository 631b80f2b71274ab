/*
 * Starts a password reset for an email and reports the outcome through a BooleanCallback.
 */
package com.alsazo.account;

public interface ForgotPasswordApi {

    void requestPasswordReset(String email, BooleanCallback callback);

}
