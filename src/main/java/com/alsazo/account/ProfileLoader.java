/*
 * Receives the outcome of loading an account profile as a Result.
 */
package com.alsazo.account;

public interface ProfileLoader {

    void load(Result<Account> result);
}
