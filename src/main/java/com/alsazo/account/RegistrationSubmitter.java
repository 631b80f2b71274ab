/*
 * Sends the collected registration values and reports the account result to the observer; it may
 * throw while starting the request.
 */
package com.alsazo.account;

import com.alsazo.account.callback.AccountObserver;

import java.util.Map;

public interface RegistrationSubmitter {

    void submitRegistration(Map<String, FieldValue> fields, AccountObserver observer)
            throws Exception;
}
