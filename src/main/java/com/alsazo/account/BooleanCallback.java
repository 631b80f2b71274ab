/*
 * Callback that receives a yes-or-no outcome wrapped in a Result.
 */
package com.alsazo.account;

public interface BooleanCallback {

    void onResult(Result<Boolean> result);
}
