package com.alsazo.account;

import com.alsazo.account.callback.AccountListener;
import com.alsazo.account.callback.AccountObserver;
import com.alsazo.commenting.CommentService;

import java.util.Map;

/**
 * The entry point for the Account module
 */

public class AccountManager {

    /**
     * Lazily created by getInstance; the creation is not synchronized.
     */
    private static AccountManager instance = null;

    private final AccountSession session;
    private final ActivityLauncher activityLauncher;
    private final UserStore userStore;
    private final Navigator navigator;
    private final ForgotPasswordApi forgotPasswordApi;

    /**
     * These value keeps reference to the actual callbacks passed by the app.
     */
    private AccountListener loginCallback;
    /**
     * Only one callback of each kind is kept; opening a screen again replaces the earlier one.
     */
    private AccountListener loginOrRegisterCallback;
    private AccountObserver registrationCallback;

    /**
     * This class is responsible of initializing the services and exposing most important
     * operations of the package.
     * These operation include:
     * => Launching login and register screens (through @Class ActivityLauncher);
     * => Dispatching login operations to @Class SocialLoginService
     * => Dispatching registration operations to @Class RegistrationSubmitter
     * => Saving user data to internal memory
     * => notifying Auth changes throughout the app (callbacks to Authorization activities)
     *
     * @param session          - Used to establish if the current user is logged in.
     * @param activityLauncher - Instance of @Class ActivityLauncher. This is will be used to
     *                         launch activities from this module.
     * @param userStore        - The implementation used to store the cached user fields.
     * @param navigator        - Used to notify the app that an auth screen should be opened.
     * @param forgotPasswordApi - for forgotten password
     */
    public AccountManager(
            AccountSession session,
            ActivityLauncher activityLauncher,
            UserStore userStore,
            Navigator navigator,
            ForgotPasswordApi forgotPasswordApi
    ) {
        this.session = session;
        this.activityLauncher = activityLauncher;
        this.userStore = userStore;
        this.navigator = navigator;
        this.forgotPasswordApi = forgotPasswordApi;
    }

    /**
     * This method checks if a user is already logged in.
     *
     * @return {@code boolean} - true if a user is logged in
     */
    public boolean isLoggedIn() {
        return session.isLoggedIn();
    }

    /**
     * This method opens the Login or register screen
     *
     * @param loginOrRegisterCallback - The callback that will be called when the operation gets
     *                                to its end (either success or any kind of error)
     */
    public void openLoginOrRegister(AccountListener loginOrRegisterCallback) {
        this.loginOrRegisterCallback = loginOrRegisterCallback;
        activityLauncher.launchLoginOrRegister();
    }

    /**
     * This method opens Login screen
     *
     * @param loginCallback - The callback that will be called when the operation gets
     *                      to its end (either success or any kind of error)
     */
    public void openLogin(AccountListener loginCallback) {
        this.loginCallback = loginCallback;
        activityLauncher.launchLogin();
    }

    /**
     * This method opens Register screen
     *
     * @param registrationCallback - The callback that will be called when the operation gets
     *                             to its end (either success or any kind of error)
     */
    public void openRegister(AccountObserver registrationCallback) {
        this.registrationCallback = registrationCallback;
        activityLauncher.launchRegister();
    }

    /**
     * This method dispatches login with credentials operation to @Class SocialLoginService
     *
     * @param credentials - The credentials that will be used for login operation
     * @param service     - The service that will execute the login operation
     * @param listener    - The call back that will be executed at the end of the operation
     */
    public void loginWithCredentials(
            LoginCredentials credentials,
            SocialLoginService service,
            final AccountListener listener) throws Exception {
        service.loginWithCredentials(credentials, new AccountListener() {
            @Override
            public void onResult(Result<Account> result) {
                if (result.isSuccess()) {
                    // The user is saved before the caller is notified, so the listener already
                    // sees a logged-in store.
                    userStore.saveUser(result.getValue());
                }
                listener.onResult(result);
            }
        });
    }

    /**
     * This method dispatches login with social operation to @Class SocialLoginService
     *
     * @param socialNetwork - The social network that will be used for login operation
     * @param service       - The service that will execute the login operation
     * @param listener      - The call back that will be executed at the end of the operation
     */
    public void loginWithSocial(
            SocialNetwork socialNetwork,
            SocialLoginService service,
            final AccountListener listener
    ) throws Exception {
        service.loginWithProvider(socialNetwork, new AccountListener() {
            @Override
            public void onResult(Result<Account> result) {
                if (result.isSuccess()) {
                    // Saved before notifying, as with credential login.
                    userStore.saveUser(result.getValue());
                }
                listener.onResult(result);
            }
        });
    }

    /**
     * This method dispatches submit registration operation to @Link RegistrationSubmitter
     *
     * @param submitter - Instance of @Class RegistrationSubmitter, it will execute the register
     *                  call operation
     * @param observer  - Observer that will be used to do call back at the end of the operation
     */
    public void submitRegistration(
            Map<String, FieldValue> fieldValues,
            RegistrationSubmitter submitter,
            final AccountObserver observer) throws Exception {
        submitter.submitRegistration(fieldValues, new AccountObserver() {
            @Override
            public void onResult(Result<Account> result) {
                if (result.isSuccess()) {
                    // Saved before notifying the observer.
                    userStore.saveUser(result.getValue());
                }
                observer.onResult(result);
            }
        });
    }

    /**
     * This method passes the stored user to the given loader
     *
     * @param loader - The interface that will be notified at the end of the operation.
     */
    public void provideUserTo(ProfileLoader loader) {
        loader.load(userStore.getUser());
    }

    /**
     * This returns a shared instance of @Class AccountManager
     *
     * @return {@code AccountManager} the singleton instance of the class
     */
    public static AccountManager getInstance() {
        if (instance == null) {
            // The instance comes from ServiceLocator, so it must be configured before the first
            // call.
            instance = ServiceLocator.createAccountService();
        }
        return instance;
    }

    /*package*/ void dispatchLoginResult(Result<Account> result) {
        // A login result is sent to both the login callback and the combined login or register
        // callback when both are set.
        if (loginCallback != null) {
            loginCallback.onResult(result);
        }
        if (loginOrRegisterCallback != null) {
            loginOrRegisterCallback.onResult(result);
        }
    }

    public void dispatchRegisterResult(Result<Account> result) {
        // Same fan-out as dispatchLoginResult, using the registration callback.
        if (registrationCallback != null) {
            registrationCallback.onResult(result);
        }
        if (loginOrRegisterCallback != null) {
            loginOrRegisterCallback.onResult(result);
        }
    }

    /*package*/ void notifyAuthRequired() {
        navigator.openAuthScreen();
    }

    /**
     * Calls {@link ForgotPasswordApi} with the given email
     *
     * @param callback to listen info about the operation
     */
    public void requestPasswordReset(String email, BooleanCallback callback) {
        forgotPasswordApi.requestPasswordReset(email, callback);
    }

    /**
     * Clears stored user and notifies the app a new auth screen should appear
     */
    public void logout() {
        // The store is cleared before the auth screen opens, so the new screen sees a logged-out
        // state.
        userStore.clearUser();
        notifyAuthRequired();
    }

    /**
     * Clears stored user
     */
    /*package*/ void clearStoredUser() {
        userStore.clearUser();
    }

    /**
     * Returns a {@link CommentService} to be used for commenting flow
     *
     * @return the commenting service
     */
    public CommentService getCommentingService() {
        return ServiceLocator.getCommentService();
    }
}
