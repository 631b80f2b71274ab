/*
 * Stores, reads and clears the cached signed-in user.
 */
package com.alsazo.account;

public interface UserStore {

    Result<Account> getUser();

    void saveUser(Account user);

    boolean isLoggedIn();

    void clearUser();
}
