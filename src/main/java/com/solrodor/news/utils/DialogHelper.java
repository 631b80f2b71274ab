package com.solrodor.news.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Builds simple message dialogs.
 */
public class DialogHelper {

    /**
     * Static helpers only.
     */
    private DialogHelper() {
    }

    /**
     * A dialog with a title, a message and an OK button, which runs okListener (may be null) and
     * closes the dialog.
     */
    public static AlertDialog createDialog(Context context, DialogInterface.OnClickListener okListener,
                                           int titleRes, int messageRes) {
        // There is no negative button and no cancel listener. Back still dismisses the dialog by
        // the builder's default, without running okListener.
        return new AlertDialog.Builder(context)
                .setTitle(titleRes)
                .setMessage(messageRes)
                .setPositiveButton(android.R.string.ok, okListener)
                .create();
    }
}
