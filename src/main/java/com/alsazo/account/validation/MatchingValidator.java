/*
 * Passes when the field's value equals the value of another form field, the one whose name equals
 * key.
 */
package com.alsazo.account.validation;

import com.solrodor.account.R;
import com.alsazo.account.FieldValue;

import java.util.List;

public class MatchingValidator implements Validator {

    private final String key;

    public MatchingValidator(String key) {
        this.key = key;
    }

    @Override
    public boolean validate(String value, List<FieldValue> formFields) {
        String valueToCheck = findValue(formFields);
        return value.equals(valueToCheck);
    }


    @Override
    public int getErrorMessage() {
        return R.string.trinity_mirror_error_not_maching_value;
    }

    /**
     * Returns the value of the first field whose name equals key, or "" if there is none, so input
     * then matches only when it is empty.
     */
    private String findValue(List<FieldValue> formFields) {
        for (FieldValue formField : formFields) {
            if (formField.getName().equals(key)) {
                return formField.getValue();
            }
        }
        return "";
    }
}
