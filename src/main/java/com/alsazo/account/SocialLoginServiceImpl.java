/*
 * Signs users in through Gigya and reports one Result per response to an AccountListener. Sign-in
 * uses either a social provider through the SDK login call or a login ID and password through
 * accounts.login. Provider login also records any regToken in the token store, which
 * RegistrationFieldsImpl and RegisterProcessImpl read to continue an unfinished registration.
 * UserProfileParser turns responses into Accounts, and the ErrorMapper turns error codes into
 * errors.
 */
package com.alsazo.account;

import android.app.Activity;

import com.gigya.socialize.GSObject;
import com.gigya.socialize.GSResponse;
import com.gigya.socialize.GSResponseListener;
import com.gigya.socialize.android.GSAPI;
import com.alsazo.account.callback.AccountListener;

import java.util.HashMap;
import java.util.Map;

class SocialLoginServiceImpl implements SocialLoginService {
    /**
     * Provider names sent to Gigya; GMAIL is sent as googleplus, and a network not listed here
     * gives a null provider.
     */
    private static Map<SocialNetwork, String> PROVIDER_NAMES = new HashMap<>();
    private static final Object NO_CALLBACK = null;

    private final GSAPI gigya;
    private final Activity activity;
    private final RegistrationTokenStore tokenStore;
    private final ErrorMapper errorMapper;
    private final UserProfileParser userInfoParser = new UserProfileParser();

    static {
        PROVIDER_NAMES.put(SocialNetwork.FACEBOOK, "facebook");
        PROVIDER_NAMES.put(SocialNetwork.TWITTER, "twitter");
        PROVIDER_NAMES.put(SocialNetwork.GMAIL, "googleplus");
    }

    public SocialLoginServiceImpl(GSAPI gigya, RegistrationTokenStore tokenStore, Activity activity, ErrorMapper errorMapper) {
        this.gigya = gigya;
        this.tokenStore = tokenStore;
        this.activity = activity;
        this.errorMapper = errorMapper;
    }

    @Override
    public void loginWithProvider(SocialNetwork network, final AccountListener listener)
            throws Exception {

        GSObject params = new GSObject();
        params.put("provider", providerName(network));
        // Only Facebook gets extra parameters, which force a fresh authentication and ask for the
        // public profile read permission.
        if (network == SocialNetwork.FACEBOOK) {
            addFacebookPermissions(params);
        }

        gigya.login(activity, params, new GSResponseListener() {
            @Override
            public void onGSResponse(String method, GSResponse response, Object context) {
                Logger.debug("GigyaLoginCredentials", "Login [%s]: %s", method, response);
                int code = response.getErrorCode();
                // The profile is parsed before the code is checked, so error results also carry
                // whatever account data the response holds, which may be null.
                Account userProfile = userInfoParser.parse(response);

                Result<Account> result;
                if (code == 0) {
                    // On success the response's regToken, or an empty string when it has none,
                    // overwrites the stored token, so a completed login leaves no pending
                    // registration unless Gigya sent one.
                    storeRegToken(response);
                    result = Result.success(userProfile);
                }
                else {
                    AccountError gigyaError = errorMapper.toError(code, response);
                    // A mapped error code of -1 also keeps the regToken; the result is still built
                    // with successWithError, so the listener gets both the profile and the error.
                    if (gigyaError.getCode() == -1){
                        storeRegToken(response);
                    }
                    result = Result.successWithError(userProfile, gigyaError);
                }
                listener.onResult(result);
            }
        }, NO_CALLBACK);
    }

    private void storeRegToken(GSResponse response) {
        String regToken = response.getString("regToken", "");
        tokenStore.setRegToken(regToken);
    }

    @Override
    public void loginWithCredentials(LoginCredentials credentials, final AccountListener listener)
            throws Exception {

        final GSObject params = buildLoginParams(credentials);
        gigya.sendRequest("accounts.login", params, new GSResponseListener() {
            @Override
            public void onGSResponse(String method, GSResponse response, Object context) {
                Logger.debug("GigyaLoginCredentials", "Login [%s]: %s", method, response);
                Result<Account> result;
                int code = response.getErrorCode();

                if (code == 0) {
                    Account account = userInfoParser.parse(response);
                    // A success code whose response has neither a profile nor identities still
                    // yields a failure, built by mapping code 0.
                    if (account != null) {
                        result = Result.success(account);
                    } else {
                        result = Result.failure(errorMapper.toError(code, response));
                    }
                } else {
                    result = Result.failure(errorMapper.toError(code, response));
                }

                listener.onResult(result);
            }
        }, NO_CALLBACK);

    }

    private GSObject buildLoginParams(LoginCredentials credentials) {
        GSObject params = new GSObject();
        params.put("loginID", credentials.getLoginId());
        params.put("password", credentials.getPassword());
        return params;
    }

    private void addFacebookPermissions(GSObject params) {
        params.put("forceAuthentication", true);
        params.put("facebookReadPermissions", "public_profile");
    }

    private String providerName(SocialNetwork network) {
        return PROVIDER_NAMES.get(network);
    }

    /**
     * Builds a service bound to the given Activity, with the SDK, token store and error mapper
     * taken from ServiceLocator.
     */
    public static SocialLoginService create(Activity activity) {
        GSAPI sdk = ServiceLocator.getGigyaSdk();
        RegistrationTokenStore tokenStore = ServiceLocator.getProgressTracker();
        ErrorMapper errorMapper = ServiceLocator.createErrorMapper();
        return new SocialLoginServiceImpl(sdk, tokenStore, activity, errorMapper);
    }
}
