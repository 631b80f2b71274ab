/*
 * Shows an AccountError as a long snackbar on the error background color, hiding the soft keyboard
 * first so the bar is not covered.
 */
package com.alsazo.account;

import android.app.Activity;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.solrodor.app.R;

public class SnackbarHelper {

    public static void showError(AccountError error, View view, Activity activity) {
        hideKeyboard(activity);
        showSnackbar(error, view);
    }

    private static void showSnackbar(AccountError error, View view) {
        String message;
        // The first message is used when there is one. With no messages, code -2 shows the
        // no-connection text and any other code shows the generic text. For example, the code-0
        // error with no messages that the presenters build on exceptions shows the generic text.
        if (error.getMessages().size() > 0) {
            message = error.getMessages().get(0);
        } else if (error.getCode() == -2) {
            message = view.getContext().getString(R.string.trinity_mirror_error_no_connection);
        } else {
            message = view.getContext().getString(R.string.trinity_mirror_error_generic_error);
        }
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(ContextCompat.getColor(
                snackbarView.getContext(), R.color.trinity_mirror_error_bg_color));
        snackbar.show();
    }

    private static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With no focused view there is no window token to pass, so the keyboard is left alone.
        if (view != null) {
            InputMethodManager ims = (InputMethodManager)
                    activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            ims.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
