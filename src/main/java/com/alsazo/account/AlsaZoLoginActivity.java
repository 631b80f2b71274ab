/*
 * Builds the login screen in code and acts as the view for three presenters. onCreate adds the
 * e-mail and password inputs and the buttons to one vertical layout inside a ScrollView, then
 * creates the presenters. Button clicks validate the inputs and hand them to the login or reset
 * presenter. The presenters call back to add social network buttons and to show errors, progress
 * and results. A successful login or a first social sign-in ends the screen.
 */
package com.alsazo.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.solrodor.account.R;
import com.alsazo.account.validation.NotEmptyValidator;
import com.alsazo.account.view.SocialButton;

import java.util.Collections;

/**
 * The login screen: e-mail and password, a password reset for the e-mail typed, and the social
 * networks.
 */
public class AlsaZoLoginActivity extends AppCompatActivity implements LoginPresenter.LoginView,
        SocialLoginPresenter.SocialLoginView, PasswordResetPresenter.ResetView {

    /**
     * Vertical container that every input and button is appended to; it is also the anchor for
     * snackbars.
     */
    private LinearLayout root;
    private EditText emailView;
    private EditText passwordView;
    private LoginPresenter loginPresenter;
    private SocialLoginPresenter socialLoginPresenter;
    private PasswordResetPresenter resetPresenter;

    /**
     * The context may be the application's, so the screen starts in a new task.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, AlsaZoLoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // 16dp padding converted to pixels; for example, density 2.0 gives 32 pixels on each side.
        int gap = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(gap, gap, gap, gap);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(root);
        setContentView(scrollView);

        emailView = addInput(R.string.trinity_mirror_field_email, InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        passwordView = addInput(R.string.trinity_mirror_field_password, InputType.TYPE_TEXT_VARIATION_PASSWORD);
        addButton(R.string.trinity_mirror_login_button, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The non-short-circuit & runs both checks, so each empty input gets its own error
                // at once instead of only the first.
                if (isFilled(emailView) & isFilled(passwordView)) {
                    loginPresenter.login(text(emailView), text(passwordView), AlsaZoLoginActivity.this);
                }
            }
        });
        addButton(R.string.trinity_mirror_reset_password_button, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the e-mail is needed for a reset; the password field is not checked here.
                if (isFilled(emailView)) {
                    resetPresenter.resetPassword(text(emailView));
                }
            }
        });
        if (offersRegistration()) {
            addButton(R.string.trinity_mirror_register_email_register_button, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlsaZoRegisterActivity.start(AlsaZoLoginActivity.this);
                    finish();
                }
            });
        }
        // The presenters are created after the listeners that use them; the listeners read these
        // fields only at click time, when they are already set.
        loginPresenter = new LoginPresenter(this);
        resetPresenter = new PasswordResetPresenter(this);
        socialLoginPresenter = new SocialLoginPresenter(this);
    }

    /**
     * The login-or-register screen adds a way to registration.
     */
    protected boolean offersRegistration() {
        return false;
    }

    private EditText addInput(int hintResId, int inputType) {
        EditText input = new EditText(this);
        input.setHint(hintResId);
        // TYPE_CLASS_TEXT is combined with the variation, since a variation alone carries no input
        // class.
        input.setInputType(InputType.TYPE_CLASS_TEXT | inputType);
        root.addView(input);
        return input;
    }

    private SocialButton addButton(int textResId, View.OnClickListener listener) {
        SocialButton button = new SocialButton(this);
        button.setText(textResId);
        button.setOnClickListener(listener);
        root.addView(button);
        return button;
    }

    private static String text(EditText input) {
        return input.getText().toString();
    }

    /**
     * Shows the not-empty error on an empty input.
     */
    private boolean isFilled(EditText input) {
        NotEmptyValidator validator = new NotEmptyValidator();
        // No other field values are passed, so the check depends on this input's text alone. A
        // failed check sets the validator's message as the input error, and a passing one clears
        // any earlier error.
        boolean filled = validator.validate(text(input), Collections.<FieldValue>emptyList());
        input.setError(filled ? null : getString(validator.getErrorMessage()));
        return filled;
    }

    @Override
    public void onLoginSuccess() {
        finish();
    }

    @Override
    public void showSocialNetwork(final SocialNetwork network) {
        // Each network's button is appended after the buttons already in root. Its click hands
        // this activity and the network to the social login presenter.
        SocialButton button = addButton(network.getLabelResId(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                socialLoginPresenter.loginWithSocialNetwork(AlsaZoLoginActivity.this, network);
            }
        });
        button.setIcon(network.getIconResId());
        button.setBackgroundColor(getResources().getColor(network.getColorResId()));
    }

    @Override
    public void showError(AccountError error) {
        SnackbarHelper.showError(error, root, this);
    }

    /**
     * A first social sign-in goes on to registration, which the registration token now names.
     */
    @Override
    public void showUserProfile(Account user) {
        AlsaZoRegisterActivity.start(this);
        finish();
    }

    @Override
    public void showProgress() {
        ProgressDialogHelper.showProgressDialog(this, R.string.trinity_mirror_progress_message);
    }

    @Override
    public void hideProgress() {
        ProgressDialogHelper.dismissProgressDialog();
    }

    @Override
    public void showLoading() {
        // Loading reported by the reset presenter uses the same progress dialog as login progress.
        showProgress();
    }

    @Override
    public void hideLoading() {
        hideProgress();
    }

    @Override
    public void showSuccess() {
        Snackbar.make(root, R.string.trinity_mirror_reset_password_sent, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showAccountNotFound() {
        // Built as an AccountError so it reaches the user through the same snackbar path as other
        // errors.
        showError(new AccountError.AccountErrorBuilder(-9)
                .addMessage(getString(R.string.trinity_mirror_error_account_not_found)).build());
    }
}
