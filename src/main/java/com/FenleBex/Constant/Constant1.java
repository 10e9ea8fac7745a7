/*
 * Shows the same alert as Constant.Alertdialog, inflated from the second alert layout.
 */
package com.FenleBex.Constant;

import android.app.Activity;

import com.FenleBex.R;

public class Constant1 {

    public static void Alertdialog1(Activity activity, String message, boolean success) {
        Constant.showAlert(activity, R.layout.customdailog_alert1, message, success);
    }
}
