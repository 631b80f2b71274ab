/*
 * Told when the form view is ready and when the form is submitted.
 */
package com.alsazo.account;

import java.util.List;

interface RegisterListener {
    void onSubmit(List<FieldValue> collectFieldValues);

    void onViewReady();
}
