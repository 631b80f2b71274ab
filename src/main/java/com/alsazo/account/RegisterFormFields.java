package com.alsazo.account;

import java.util.List;

/**
 * Defines all fields that will appear in different registration forms.
 */

public interface RegisterFormFields {

    /**
     * Returns the fields related to the first step.
     */
    List<FormField> getRequiredFields();

    /**
     * Returns the fields related to the second step.
     */
    List<FormField> getOptionalFields();
}
