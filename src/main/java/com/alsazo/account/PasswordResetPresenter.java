/*
 * Runs a password reset request through the AccountManager instance and turns its outcome into
 * calls on a ResetView. Loading is shown before the request and hidden on every result; then
 * success, account-not-found or a general error is shown.
 */
package com.alsazo.account;

class PasswordResetPresenter {

    private final ResetView view;

    public PasswordResetPresenter(PasswordResetPresenter.ResetView view) {
        this.view = view;
    }

    public void resetPassword(String email) {
        view.showLoading();
        AccountManager.getInstance().requestPasswordReset(email, new BooleanCallback() {
            @Override
            public void onResult(Result<Boolean> result) {
                view.hideLoading();
                if (result.isSuccess()) {
                    view.showSuccess();
                } else if (result.getError().getCode() == -9) {
                    view.showAccountNotFound();
                } else {
                    view.showError(result.getError());
                }
            }
        });
    }

    public interface ResetView {
        void showLoading();

        void showError(AccountError error);

        void hideLoading();

        void showSuccess();

        void showAccountNotFound();
    }
}
