// Stand-in for the Gigya SDK (not served): the accounts service, kept in memory.
package com.gigya.socialize.android;

import com.gigya.socialize.GSObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Registration, login and password reset on accounts held in memory. Each account is a GSObject
 * with UID, email, password, profile, data and isRegistered; a registration token names the
 * account it registers until the registration is finalized.
 */
class Accounts {

    static final int INVALID_PARAMETER = 400006;
    private static final int UNIQUE_IDENTIFIER_EXISTS = 400003;
    private static final int PENDING_REGISTRATION = 206001;
    private static final int INVALID_LOGIN = 403042;
    private static final int LOGIN_ID_DOES_NOT_EXIST = 403047;

    private final Map<String, GSObject> accountsByUid = new HashMap<>();
    /** Registration token to the UID it registers; null until accounts.register creates the account. */
    private final Map<String, String> registrations = new HashMap<>();
    private int lastId;

    GSObject handle(String method, GSObject params) {
        switch (method) {
            case "accounts.initRegistration":
                return initRegistration();
            case "accounts.register":
                return register(params);
            case "accounts.setAccountInfo":
                return setAccountInfo(params);
            case "accounts.getAccountInfo":
                return withAccount(params, false);
            case "accounts.finalizeRegistration":
                return withAccount(params, true);
            case "accounts.login":
                return login(params);
            case "accounts.resetPassword":
                return resetPassword(params);
            default:
                return error(INVALID_PARAMETER, "Unknown method " + method, "method");
        }
    }

    GSObject socialLogin(String provider) {
        GSObject account = newAccount();
        String regToken = newToken();
        registrations.put(regToken, account.getString("UID", ""));
        GSObject answer = error(PENDING_REGISTRATION, "Account Pending Registration", provider);
        answer.put("regToken", regToken);
        answer.put("UID", account.getString("UID", ""));
        return answer;
    }

    private GSObject initRegistration() {
        String regToken = newToken();
        registrations.put(regToken, null);
        GSObject answer = ok();
        answer.put("regToken", regToken);
        return answer;
    }

    private GSObject register(GSObject params) {
        String regToken = params.getString("regToken", "");
        if (!registrations.containsKey(regToken) || registrations.get(regToken) != null) {
            return error(INVALID_PARAMETER, "Invalid regToken", "regToken");
        }
        // Any e-mail and password are accepted here, even empty ones, with no format or strength
        // check; the Gigya service answers such a registration with a validation error.
        String email = params.getString("email", "");
        if (findByEmail(email) != null) {
            return error(UNIQUE_IDENTIFIER_EXISTS, "Unique identifier exists", "email " + email);
        }
        GSObject account = newAccount();
        update(account, params);
        registrations.put(regToken, account.getString("UID", ""));
        if (params.getBool("finalizeRegistration", false)) {
            return finalizeRegistration(regToken, account);
        }
        GSObject answer = error(PENDING_REGISTRATION, "Account Pending Registration", "");
        answer.put("regToken", regToken);
        return answer;
    }

    private GSObject setAccountInfo(GSObject params) {
        GSObject account = accountOf(params.getString("regToken", ""));
        if (account == null) {
            return error(INVALID_PARAMETER, "Invalid regToken", "regToken");
        }
        GSObject owner = findByEmail(params.getString("email", ""));
        if (owner != null && owner != account) {
            return error(UNIQUE_IDENTIFIER_EXISTS, "Unique identifier exists", "email");
        }
        update(account, params);
        return ok();
    }

    private GSObject withAccount(GSObject params, boolean finalize) {
        String regToken = params.getString("regToken", "");
        GSObject account = accountOf(regToken);
        if (account == null) {
            return error(INVALID_PARAMETER, "Invalid regToken", "regToken");
        }
        return finalize ? finalizeRegistration(regToken, account) : accountInfo(account);
    }

    /** A finalized registration ends its token. */
    private GSObject finalizeRegistration(String regToken, GSObject account) {
        account.put("isRegistered", true);
        registrations.remove(regToken);
        return accountInfo(account);
    }

    private GSObject login(GSObject params) {
        GSObject account = findByEmail(params.getString("loginID", ""));
        if (account == null || !account.getBool("isRegistered", false)
                || !account.getString("password", "").equals(params.getString("password", null))) {
            return error(INVALID_LOGIN, "Invalid LoginID", "loginID or password");
        }
        return accountInfo(account);
    }

    private GSObject resetPassword(GSObject params) {
        GSObject account = findByEmail(params.getString("loginID", ""));
        if (account == null || !account.getBool("isRegistered", false)) {
            return error(LOGIN_ID_DOES_NOT_EXIST, "Login ID does not exist", "loginID");
        }
        return ok();
    }

    private GSObject newAccount() {
        GSObject account = new GSObject();
        account.put("UID", "uid" + (++lastId));
        account.put("profile", new GSObject());
        account.put("isRegistered", false);
        accountsByUid.put(account.getString("UID", ""), account);
        return account;
    }

    /**
     * These tokens last until their registration is finalized, while Gigya registration tokens
     * expire after a set time.
     */
    private String newToken() {
        return "regToken" + (++lastId);
    }

    private GSObject accountOf(String regToken) {
        String uid = registrations.get(regToken);
        return uid == null ? null : accountsByUid.get(uid);
    }

    /** E-mail addresses are compared without case, as login IDs are. */
    private GSObject findByEmail(String email) {
        if (email.isEmpty()) {
            return null;
        }
        for (GSObject account : accountsByUid.values()) {
            if (email.equalsIgnoreCase(account.getString("email", ""))) {
                return account;
            }
        }
        return null;
    }

    /** Takes e-mail, password, data and each profile field that the request carries. */
    private void update(GSObject account, GSObject params) {
        for (String key : new String[]{"email", "password"}) {
            if (params.containsKey(key)) {
                account.put(key, params.getString(key, ""));
            }
        }
        GSObject data = params.getObject("data", null);
        if (data != null) {
            account.put("data", data);
        }
        GSObject changes = params.getObject("profile", new GSObject());
        GSObject profile = account.getObject("profile", null);
        for (String key : changes.getKeys()) {
            profile.put(key, changes.getString(key, ""));
        }
    }

    private GSObject accountInfo(GSObject account) {
        GSObject answer = ok();
        answer.put("UID", account.getString("UID", ""));
        answer.put("profile", account.getObject("profile", null));
        answer.put("isRegistered", account.getBool("isRegistered", false));
        return answer;
    }

    static GSObject ok() {
        GSObject answer = new GSObject();
        answer.put("errorCode", 0);
        return answer;
    }

    static GSObject error(int code, String message, String details) {
        GSObject answer = new GSObject();
        answer.put("errorCode", code);
        answer.put("errorMessage", message);
        answer.put("errorDetails", details);
        return answer;
    }
}
