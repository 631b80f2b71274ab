package com.alsazo.account;

import java.util.Map;

/**
 * Converts between submitted form values and an Account, through a submitter-specific type T.
 */
public interface UserMapper<T> {

    /**
     * Maps the data of the submitted form to generic one
     */
    T fromFields(Map<String, FieldValue> result);

    /**
     * Maps the user data model to generic one
     */
    Account toUser(T response);
}
