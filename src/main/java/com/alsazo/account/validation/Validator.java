package com.alsazo.account.validation;

import com.alsazo.account.FormField;

import java.util.List;

/**
 * One rule for a form value; the full field list lets a rule compare against other fields.
 */
public interface Validator {
    boolean validate(String value, List<FormField> formFields);

    int getErrorMessage();
}
