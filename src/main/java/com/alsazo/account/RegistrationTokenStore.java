/*
 * Holds one pending regToken in memory; null and the empty string both count as absent, so storing
 * "" behaves like clearing.
 */
package com.alsazo.account;

import android.text.TextUtils;

class RegistrationTokenStore {
    private String regToken;

    public void setRegToken(String regToken) {
        this.regToken = regToken;
    }

    public String getRegToken() {
        return regToken;
    }

    public boolean hasRegToken() {
        return !TextUtils.isEmpty(regToken);
    }

    public void clearRegToken() {
        this.regToken = null;
    }
}
