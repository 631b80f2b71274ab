/*
 * Drives an account screen through the AccountView callbacks, and attachView must run before
 * loadAccount. loadAccount asks the AccountManager whether a user is logged in. If so, it loads
 * the profile asynchronously; if not, it shows the logged-out state. fetchAccount opens login or
 * registration and pushes the result to the view, while logout ends the session and then reloads
 * through the same path.
 */
package com.alsazo.account.view.presenter;

import com.alsazo.account.Account;
import com.alsazo.account.AccountManager;
import com.alsazo.account.ProfileLoader;
import com.alsazo.account.Result;
import com.alsazo.account.callback.AccountListener;

public class AccountPresenter {

    private AccountView view;
    private final AccountManager accountManager;

    public AccountPresenter(AccountManager accountManager) {
        this.accountManager = accountManager;
    }

    /**
     * When refresh is true, a successful load also pushes the details view; logout passes false,
     * so only the summary is drawn.
     */
    public void loadAccount(final boolean refresh) {
        // Fails fast here because both branches below call into the view.
        if (view == null) {
            throw new IllegalStateException("you need have a view attached.");
        }
        if (accountManager.isLoggedIn()) {

            accountManager.provideUserTo(new ProfileLoader() {
                @Override
                public void load(Result<Account> result) {
                    // A failed result leaves the view unchanged.
                    if (result.isSuccess()) {
                        view.showProgress();
                        view.showAccount(result);
                        if (refresh) {
                            view.showAccountDetails(result);
                        }
                    }
                }
            });

        } else {
            view.hideProgress();
            view.showLoggedOut();
        }
    }

    public void attachView(AccountView view) {
        this.view = view;
    }

    public void fetchAccount() {
        accountManager.openLoginOrRegister(new AccountListener() {
            @Override
            public void onResult(Result<Account> result) {
                view.showProgress();
                view.showAccount(result);
                view.showAccountDetails(result);
            }
        });
    }

    public void logout() {
        accountManager.logout();
        loadAccount(false);
    }

    public interface AccountView {

        void showLoggedOut();

        void showAccount(Result<Account> result);

        void showProgress();

        void showAccountDetails(Result<Account> result);

        void hideProgress();
    }
}
