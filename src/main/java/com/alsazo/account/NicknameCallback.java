/*
 * Receives the outcome of an asynchronous nickname availability check.
 */
package com.alsazo.account;

public interface NicknameCallback {

    void onNicknameResult(Result<Boolean> result);
}
