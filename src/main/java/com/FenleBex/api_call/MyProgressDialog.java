/*
 * Shows and hides one progress dialog per MyProgressDialog object. The dialog is built on the
 * first show and kept, so repeated shows reuse it and never stack a second one; a context that is
 * not an Activity makes show do nothing, and hide then finds no dialog.
 */
package com.FenleBex.api_call;

import android.app.Activity;
import android.content.Context;

import com.FenleBex.CustomProgressDialog;
import com.FenleBex.R;

public class MyProgressDialog {

    private final Context context;
    private CustomProgressDialog dialog;

    public MyProgressDialog(Context context) {
        this.context = context;
    }

    // A dialog needs an Activity's window; built with the Application context it shows nothing.
    public void showProgDialog() {
        if (!(context instanceof Activity)) {
            return;
        }
        // Built lazily and kept, so show after hide brings back the same dialog object.
        if (dialog == null) {
            dialog = new CustomProgressDialog(context, R.drawable.custom_progress_layout);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void hideProgDialog() {
        // Calling hide before any show, or twice in a row, does nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
