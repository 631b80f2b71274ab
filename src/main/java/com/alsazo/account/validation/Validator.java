/*
 * Contract for one form-field check plus its error message resource id.
 */
package com.alsazo.account.validation;

import com.alsazo.account.FieldValue;

import java.util.List;

public interface Validator {
    boolean validate(String value, List<FieldValue> formFields);

    int getErrorMessage();
}
