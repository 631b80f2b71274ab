/*
 * Registers or completes an account through a chain of asynchronous Gigya accounts calls, each
 * started from the previous call's listener. submitRegistration checks the nickname first. If the
 * token store already holds a regToken, the fields are saved with setAccountInfo, re-read with
 * getAccountInfo and closed with finalizeRegistration. Otherwise initRegistration issues a token
 * and register submits the fields with finalization requested. The form fields and observer live
 * in instance fields that every later step reads, so a new submission on the same instance
 * replaces them for any chain still running.
 */
package com.alsazo.account;

import com.gigya.socialize.GSObject;
import com.gigya.socialize.GSResponse;
import com.gigya.socialize.GSResponseListener;
import com.gigya.socialize.android.GSAPI;
import com.alsazo.account.callback.AccountObserver;

import java.util.Map;

class RegisterProcessImpl implements RegistrationSubmitter {
    /**
     * Passed as the request context by this class and by ForgotPasswordServiceImpl; its value is
     * null.
     */
    public static final Object NO_CALLBACK = null;

    /**
     * Set by submitRegistration and read later by the request listeners, so it must be assigned
     * before any request starts.
     */
    private Map<String, FieldValue> pendingFields;
    private final GSAPI gigya;
    private final RegistrationTokenStore tokenStore;
    private final UserMapper<GSObject> dataMapper;
    private final ErrorMapper errorMapper;
    /**
     * Receives every outcome after the nickname check; it is reassigned on each submission.
     */
    private AccountObserver resultCallback;
    private final NicknameChecker nicknameChecker;

    RegisterProcessImpl(GSAPI gigya, RegistrationTokenStore tokenStore,
                        UserMapper<GSObject> dataMapper, ErrorMapper errorMapper,
                        NicknameChecker nicknameChecker){


        this.gigya = gigya;
        this.tokenStore = tokenStore;
        this.dataMapper = dataMapper;
        this.errorMapper = errorMapper;
        this.nicknameChecker = nicknameChecker;
    }

    @Override
    public void submitRegistration(Map<String, FieldValue> formFields, final AccountObserver observer)
            throws Exception {
        // Both fields are stored before the nickname check because the later callbacks read them
        // instead of receiving them as arguments.
        pendingFields = formFields;
        resultCallback = observer;

        Logger.debug("GigyaRegisterProcess", "register");

        FieldValue nickField = formFields.get("nickname");
        // A failed nickname check ends the flow here, passing its error through unchanged and
        // sending no Gigya request.
        nicknameChecker.checkNickname(nickField, new NicknameCallback() {
            @Override
            public void onNicknameResult(Result<Boolean> result) {
                if (result.isSuccess()){
                    initRegister(gigya);
                } else {
                    observer.onResult(Result.failure(result.getError()));
                }
            }
        });
    }

    private void initRegister(GSAPI client) {
        GSObject params = new GSObject();
        // A stored regToken, set by a social login or an earlier initRegistration, means a
        // registration is already open, so the fields go out as an update to that pending account
        // instead of a new registration.
        if (tokenStore.hasRegToken()){
            updateUserInfo(pendingFields);
        }
        else {
            Logger.debug("GigyaRegisterProcess", "initRegister: accounts.initRegistration");
            client.sendRequest("accounts.initRegistration", params, new GSResponseListener() {
                @Override
                public void onGSResponse(String method, GSResponse response, Object context) {
                    Logger.debug("GigyaRegisterProcess", "initRegister: " + response);
                    // The regToken from initRegistration is stored before register is called, so
                    // that an existing regToken leads later submissions to setAccountInfo. A
                    // failed initRegistration goes to the observer and register is not called.
                    int code = response.getErrorCode();
                    if (code == 0) {
                        String regToken = response.getString("regToken", "");
                        tokenStore.setRegToken(regToken);
                        registerUser(pendingFields, regToken);
                    } else {
                        Result<Account> result = Result.failure(errorMapper.toError(code, response));
                        resultCallback.onResult(result);
                    }
                }
            }, NO_CALLBACK);
        }
    }

    private void updateUserInfo(Map<String, FieldValue> fields){
        // The mapper builds credentials, profile and terms from the fields, and the stored
        // regToken is added to address the pending registration.
        GSObject params = dataMapper.fromFields(fields);
        params.put("regToken", tokenStore.getRegToken());

        Logger.debug("GigyaRegisterProcess", "updateUserInfo: accounts.setAccountInfo");

        gigya.sendRequest("accounts.setAccountInfo", params, new GSResponseListener() {
            @Override
            public void onGSResponse(String method, GSResponse response, Object context) {
                Logger.debug("GigyaRegisterProcess", "updateUserInfo: " + response);
                int code = response.getErrorCode();
                if (code == 0) {
                    obtainUserModified();
                } else {
                    Result<Account> result = Result.failure(errorMapper.toError(code, response));
                    resultCallback.onResult(result);
                }
            }
        }, NO_CALLBACK);
    }

    private void obtainUserModified(){
        GSObject params = new GSObject();
        params.put("regToken", tokenStore.getRegToken());

        Logger.debug("GigyaRegisterProcess", "obtainUserModified: accounts.getAccountInfo");

        gigya.sendRequest("accounts.getAccountInfo", params, new GSResponseListener() {
            @Override
            public void onGSResponse(String method, GSResponse response, Object context) {
                Logger.debug("GigyaRegisterProcess", "obtainUserModified: " + response);
                // The parsed result, success or failure, is not sent yet; it is held until
                // finalizeRegistration answers, and a finalize error replaces it.
                Result<Account> result = parseResponse(response);
                finishRegister(result);
            }
        }, NO_CALLBACK);
    }

    private void finishRegister(final Result<Account> result) {
        GSObject params = new GSObject();
        params.put("regToken", tokenStore.getRegToken());

        Logger.debug("GigyaRegisterProcess", "finishRegister: accounts.finalizeRegistration");

        gigya.sendRequest("accounts.finalizeRegistration", params, new GSResponseListener() {
            @Override
            public void onGSResponse(String method, GSResponse response, Object context) {
                Logger.debug("GigyaRegisterProcess", "finishRegister: " + response);
                if (response.getErrorCode() == 0){
                    // The token is cleared only after a successful finalize, so after a failure
                    // the next submission takes the setAccountInfo path again.
                    tokenStore.clearRegToken();
                    resultCallback.onResult(result);
                } else {
                    AccountError error = errorMapper.toError(response.getErrorCode(), response);
                    resultCallback.onResult(Result.failure(error));
                }
            }
        }, NO_CALLBACK);
    }

    private void registerUser(Map<String, FieldValue> fields, String regToken){
        GSObject params = dataMapper.fromFields(fields);
        params.put("regToken", regToken);
        // Asks register to finalize in the same call, so this path needs no separate
        // finalizeRegistration request.
        params.put("finalizeRegistration", true);

        Logger.debug("GigyaRegisterProcess", "registerUser: accounts.register");
        gigya.sendRequest("accounts.register", params, new GSResponseListener() {
            @Override
            public void onGSResponse(String method, GSResponse response, Object context) {
                Logger.debug("GigyaRegisterProcess", "registerUser: " + response);
                Result<Account> result = parseResponse(response);
                // The token is used up either way: a failed register clears it so that the next
                // submission starts over with initRegistration, and a successful one finalized it.
                tokenStore.clearRegToken();
                // user data result after server call.
                resultCallback.onResult(result);
            }
        }, NO_CALLBACK);
    }

    /**
     * Code 0 maps the response data through the mapper into an Account; any other code becomes a
     * failure from the error mapper.
     */
    private Result<Account> parseResponse(GSResponse response) {
        Result<Account> result;
        int code = response.getErrorCode();

        if (code == 0) {
            Account user = dataMapper.toUser(response.getData());
            result = Result.success(user);
        } else {
            result = Result.failure(errorMapper.toError(code, response));
        }

        return result;
    }

    /**
     * Wires a submitter from ServiceLocator, taking the regToken store from getProgressTracker, so
     * the token state seen here is whatever store that locator returns.
     */
    public static RegistrationSubmitter create(UserMapper<GSObject> dataMapper){
        GSAPI sdk = ServiceLocator.getGigyaSdk();
        RegistrationTokenStore tokenStore = ServiceLocator.getProgressTracker();
        ErrorMapper errorMapper = ServiceLocator.createErrorMapper();
        NicknameChecker nicknameChecker = ServiceLocator.createNicknameChecker();

        return new RegisterProcessImpl(sdk, tokenStore, dataMapper, errorMapper, nicknameChecker);
    }
}
