/*
 * Works like the social login presenter but for the registration screen. It lists the configured
 * networks on creation and makes the same AccountManager.loginWithSocial call. On success the full
 * result goes to onRegisterSuccess, with no dispatch to AccountManager's login callbacks. An error
 * with code -1 shows the carried account as a profile, other errors are shown, and an exception
 * while starting gives a code-0 error.
 */
package com.alsazo.account;

import android.app.Activity;

import com.alsazo.account.callback.AccountListener;

class SocialRegisterPresenter {

    private final SocialRegisterView view;

    public SocialRegisterPresenter(SocialRegisterView view) {
        this.view = view;
        showSocialNetworks();
    }

    private void showSocialNetworks() {
        for (SocialNetwork network : ServiceLocator.getSocialProviders()) {
            view.showSocialNetwork(network);
        }
    }

    public void registerWithSocialNetwork(Activity activity, SocialNetwork network) {
        view.showProgress();
        SocialLoginServiceProvider provider = ServiceLocator.getLoginServiceProvider();
        // With no provider from ServiceLocator, a DefaultSocialLoginServiceProvider bound to this
        // activity is used.
        if (provider == null) {
            provider = new DefaultSocialLoginServiceProvider(activity);
        }
        SocialLoginService service = provider.createLoginService();
        try {
            // Registration goes through the social login call. AccountManager saves the user
            // before this listener runs on success.
            AccountManager.getInstance().loginWithSocial(network, service,
                    new AccountListener() {
                        @Override
                        public void onResult(Result<Account> result) {
                            view.hideProgress();
                            if (result.isSuccess()) {
                                view.onRegisterSuccess(result);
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

    public interface SocialRegisterView {

        void showProgress();

        void showSocialNetwork(SocialNetwork network);

        void showError(AccountError error);

        void onRegisterSuccess(Result<Account> result);

        void showUserProfile(Account user);

        void hideProgress();
    }
}
