/*
 * A single callback taking an account result, shaped like AccountListener.
 */
package com.alsazo.account.callback;

import com.alsazo.account.Account;
import com.alsazo.account.Result;

public interface AccountObserver {
    void onResult(Result<Account> result);
}
