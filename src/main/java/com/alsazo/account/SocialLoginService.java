package com.alsazo.account;

import com.alsazo.account.callback.AccountListener;

/**
 * Signs a user in through a social network or with credentials, and reports the Account.
 */
public interface SocialLoginService {

    /**
     * Both methods may throw, so callers must catch; the outcome reaches the listener.
     */
    void loginWithProvider(SocialNetwork network, AccountListener listener) throws Exception;

    void loginWithCredentials(LoginCredentials credentials, AccountListener listener) throws Exception;
}
