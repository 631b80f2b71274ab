/*
 * Runs a credentials login for a login view. It shows progress, picks a login service, passes the
 * credentials through AccountManager, then hides progress and reports success or the error to the
 * view. On success it also forwards the result to AccountManager's stored login callbacks, and an
 * exception while starting the login becomes a code-0 error with no messages.
 */
package com.alsazo.account;

import android.app.Activity;

import com.alsazo.account.callback.AccountListener;

class LoginPresenter {

    private final LoginView view;

    public LoginPresenter(LoginView view) {
        this.view = view;
    }

    public void login(String userName, String pwd, Activity activity) {
        view.showProgress();
        // A provider returned by ServiceLocator takes precedence; otherwise a
        // DefaultSocialLoginServiceProvider bound to the given activity is used.
        SocialLoginServiceProvider provider = ServiceLocator.getLoginServiceProvider();
        if (provider == null) {
            provider = new DefaultSocialLoginServiceProvider(activity);
        }
        SocialLoginService service = provider.createLoginService();
        try {
            LoginCredentials credentials = new LoginCredentials(userName, pwd);
            AccountManager.getInstance().loginWithCredentials(credentials, service,
                    new AccountListener() {
                        @Override
                        public void onResult(Result<Account> result) {
                            view.hideProgress();
                            if (result.isSuccess()) {
                                view.onLoginSuccess();
                                // Reaches the callbacks registered by openLogin or
                                // openLoginOrRegister; AccountManager has already saved the user
                                // before this listener runs.
                                AccountManager.getInstance().dispatchLoginResult(result);
                            } else {
                                view.showError(result.getError());
                            }
                        }
                    });
        } catch (Exception e) {
            view.hideProgress();
            // With no messages, SnackbarHelper shows the generic error text for this code-0 error.
            view.showError(new AccountError.AccountErrorBuilder(0).build());
        }
    }

    public interface LoginView {

        void onLoginSuccess();

        void showError(AccountError error);

        void showProgress();

        void hideProgress();
    }
}
