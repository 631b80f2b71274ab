/*
 * Builds a new RegisterProcessImpl on each getSubmitter call, always passing the same UserMapper
 * given at construction.
 */
package com.alsazo.account;

import com.gigya.socialize.GSObject;

public class RegisterProcessFactory implements SubmitterProvider {
    private final UserMapper<GSObject> dataSource;

    public RegisterProcessFactory(UserMapper<GSObject> dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public RegistrationSubmitter getSubmitter() {
        return RegisterProcessImpl.create(dataSource);
    }
}
