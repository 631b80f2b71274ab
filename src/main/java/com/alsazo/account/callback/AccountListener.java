/*
 * Callback that receives an account lookup result, successful or not.
 */
package com.alsazo.account.callback;

import com.alsazo.account.Account;
import com.alsazo.account.Result;

public interface AccountListener {
    void onResult(Result<Account> result);
}
