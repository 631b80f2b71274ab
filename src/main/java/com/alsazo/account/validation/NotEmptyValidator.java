/*
 * Accepts a value only when it is neither null nor zero length. Whitespace-only text passes, and
 * other form fields are ignored.
 */
package com.alsazo.account.validation;

import android.text.TextUtils;

import com.solrodor.account.R;
import com.alsazo.account.FieldValue;

import java.util.List;

public class NotEmptyValidator implements Validator {

    @Override
    public boolean validate(String value, List<FieldValue> formFields) {
        return !TextUtils.isEmpty(value);
    }

    @Override
    public int getErrorMessage() {
        return R.string.trinity_mirror_error_not_empty;
    }
}
