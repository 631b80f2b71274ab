/*
 * Supplies the RegistrationSubmitter that RegisterPresenter uses to send the form.
 */
package com.alsazo.account;

public interface SubmitterProvider {

    RegistrationSubmitter getSubmitter();
}
