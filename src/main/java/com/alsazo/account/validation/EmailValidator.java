/*
 * Validates a field by matching its whole value against Android's built-in email address pattern.
 * Other form fields are ignored, and a failure reports the invalid-email string resource.
 */
package com.alsazo.account.validation;

import android.util.Patterns;

import com.solrodor.account.R;
import com.alsazo.account.FieldValue;

import java.util.List;

public class EmailValidator implements Validator {

    @Override
    public boolean validate(String value, List<FieldValue> formFields) {
        return Patterns.EMAIL_ADDRESS.matcher(value).matches();
    }

    @Override
    public int getErrorMessage() {
        return R.string.trinity_mirror_error_invalid_email_address;
    }
}
