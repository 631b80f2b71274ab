/*
 * Shows a non-cancelable, indeterminate progress dialog and later dismisses it through a static
 * weak reference, so the helper does not keep the dialog alive. Only the most recently shown
 * dialog is tracked, because each show replaces the reference.
 */
package com.alsazo.account;

import android.app.ProgressDialog;
import android.content.Context;

import com.solrodor.app.R;

import java.lang.ref.WeakReference;

class ProgressDialogHelper {

    public static WeakReference<ProgressDialog> dialogRef;

    public static void showProgressDialog(Context context, int message) {
        ProgressDialog dialog = new ProgressDialog(context, R.style.AlsaZo_Dialog);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.setMessage(context.getString(message));
        dialog.show();
        dialogRef = new WeakReference<>(dialog);
    }

    public static void dismissProgressDialog() {
        if (dialogRef != null) {
            ProgressDialog dialog = dialogRef.get();
            // The referent may already have been collected, in which case there is nothing to
            // dismiss.
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

}
