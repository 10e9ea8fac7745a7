/*
 * Static helpers shared by the screens: a connectivity check, a short toast, input checks for an
 * e-mail address and a ten-digit mobile number, and a custom alert dialog built from a layout.
 * Alertdialog here and Alertdialog1 in Constant1 both go through showAlert and differ only in the
 * layout they inflate, so both layouts must hold the same four view ids. BASE_URL is the one
 * address setting kept here.
 */
package com.FenleBex.Constant;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.FenleBex.R;

public class Constant {

    // The app's one setting: the backend's address (this machine; the backend stand-in in
    // stubs/backend listens there).
    public static final String BASE_URL = "http://localhost:18089/";

    /**
     * Returns false both when there is no active network (getActiveNetworkInfo gives null) and
     * when one exists but is not connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void toast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void Alertdialog(Activity activity, String message, boolean success) {
        showAlert(activity, R.layout.customdailog_alert, message, success);
    }

    /** Shows the custom alert layout (the success image when success is true); OK dismisses it. */
    static void showAlert(Activity activity, int layout, String message, boolean success) {
        LayoutInflater inflater = activity.getLayoutInflater();
        // Inflated with a null parent, so the root's layout params from the XML are not applied;
        // the dialog's window hosts the view instead.
        View alertLayout = inflater.inflate(layout, null);
        ImageView iv_customDailogBox_image = (ImageView) alertLayout.findViewById(R.id.iv_customDailogBox_image);
        Button btn_customDailogBox_ok = (Button) alertLayout.findViewById(R.id.btn_customDailogBox_ok);
        TextView tv_customDailogBox_description = (TextView) alertLayout.findViewById(R.id.tv_customDailogBox_description);
        TextView tv_customDailogBox_title = (TextView) alertLayout.findViewById(R.id.tv_customDailogBox_title);

        // On success the image becomes the success drawable and the title is hidden; on failure
        // the layout's own image stays and the title shows.
        if (success) {
            iv_customDailogBox_image.setImageResource(R.drawable.ic_success);
            tv_customDailogBox_title.setVisibility(View.GONE);
        } else {
            tv_customDailogBox_title.setVisibility(View.VISIBLE);
        }
        tv_customDailogBox_description.setText(message);
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        alert.setView(alertLayout);
        alert.setCancelable(true);
        final AlertDialog dialog = alert.create();
        dialog.show();

        // The listener is attached after show() and closes over the final dialog, so OK dismisses
        // this instance; because setCancelable(true) was set, back or an outside tap also closes
        // it.
        btn_customDailogBox_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    public static boolean isValidMail(String email) {
        // A null email throws from the matcher, so callers pass the field's text, which is at
        // least an empty string.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isMobileValid(String mobile) {
        // Exactly ten digits with no sign or spaces: "9876500001" passes, "+919876500001" and
        // "98765 00001" fail.
        return mobile.matches("\\d{10}");
    }
}
