package com.alsazo.account;

/**
 * The login ID (e-mail) and password typed on the login screen.
 */
public class LoginCredentials {

    private final String loginId;
    private final String password;

    /**
     * Both values are held as given for loginWithCredentials; nothing here checks or trims them.
     */
    public LoginCredentials(String loginId, String password) {
        this.loginId = loginId;
        this.password = password;
    }

    public String getLoginId() {
        return loginId;
    }

    public String getPassword() {
        return password;
    }
}
