/*
 * Lists the configured social networks when it is created and runs a social login through
 * AccountManager when one is chosen. The result is handled in three ways. Success notifies the
 * view and AccountManager's login callbacks. An error with code -1 passes the account carried by
 * the result to the view as a profile, and any other error is shown. An exception while starting
 * the login gives a code-0 error.
 */
package com.alsazo.account;

import android.app.Activity;

import com.alsazo.account.callback.AccountListener;

class SocialLoginPresenter {

    private final SocialLoginView view;

    public SocialLoginPresenter(SocialLoginView view) {
        this.view = view;
        // Called from the constructor, so the view must be ready to receive networks as soon as
        // the presenter is created.
        showSocialNetworks();
    }

    private void showSocialNetworks() {
        for (SocialNetwork network : ServiceLocator.getSocialProviders()) {
            view.showSocialNetwork(network);
        }
    }

    public void loginWithSocialNetwork(Activity activity, SocialNetwork network) {
        view.showProgress();
        SocialLoginServiceProvider provider = ServiceLocator.getLoginServiceProvider();
        if (provider == null) { // Fall back to default implementation
            provider = new DefaultSocialLoginServiceProvider(activity);
        }
        SocialLoginService service = provider.createLoginService();
        try {
            AccountManager.getInstance().loginWithSocial(network, service,
                    new AccountListener() {
                        @Override
                        public void onResult(Result<Account> result) {
                            view.hideProgress();
                            if (result.isSuccess()) {
                                view.onLoginSuccess();
                                AccountManager.getInstance().dispatchLoginResult(result);
                            } else if (result.getError().getCode() == -1) {
                                view.showUserProfile(result.getValue());
                            } else {
                                view.showError(result.getError());
                            }
                        }
                    });
        } catch (Exception e) {
            view.hideProgress();
            view.showError(new AccountError.AccountErrorBuilder(0).build());
        }
    }

    public interface SocialLoginView {

        void onLoginSuccess();

        void showSocialNetwork(SocialNetwork network);

        void showError(AccountError error);

        void showUserProfile(Account user);

        void showProgress();

        void hideProgress();

    }
}
