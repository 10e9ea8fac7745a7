package com.FenleBex;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

import com.FenleBex.Activity.HomeActivity;
import com.FenleBex.Activity.LoginActivity;
import com.FenleBex.Constant.QuickStartPreferences;

import java.util.concurrent.Executor;

/**
 * Launch screen that holds entry behind a biometric or device-credential prompt. After a
 * successful unlock it routes to LoginActivity or HomeActivity, depending on whether a "trackid"
 * is stored.
 */
public class MainActivity extends AppCompatActivity
{
    private Executor executor;
    private BiometricPrompt biometricPrompt;
    private BiometricPrompt.PromptInfo promptInfo;
    PopupWindow popupWindow;
    LinearLayout layoutpopup;
    /**
     * Request code sent with the biometric enrollment intent.
     */
    private static final int REQUEST_CODE = 101010;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        layoutpopup = findViewById(R.id.layoutpopup);


        BiometricManager biometricManager = BiometricManager.from(this);
        // Checks strong biometrics or the screen lock PIN, pattern or password together, so a
        // device with only a screen lock still counts as able to authenticate. Results without a
        // case here fall through silently, and the delayed prompt below is still scheduled.
        switch (biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG |
                BiometricManager.Authenticators.DEVICE_CREDENTIAL)) {
            case BiometricManager.BIOMETRIC_SUCCESS:
                Log.d("MY_APP_TAG", "App can authenticate using biometrics.");

                break;
            case BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE:
                Toast.makeText(this, "Fingerprint sensor does not exist", Toast.LENGTH_SHORT).show();
                break;
            case BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE:
                Toast.makeText(this, "Sensor currently unavailable or busy", Toast.LENGTH_SHORT).show();

                break;
            case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
                // Prompts the user to create credentials that your app accepts.
                Toast.makeText(this, "Need to Add at least one fingerprint", Toast.LENGTH_SHORT).show();
                // Opens the system enrollment screen limited to the same authenticator set checked
                // above.
                // The enrollment screen exists from Android 11; earlier ones get the security
                // settings, where a screen lock is set.
                final Intent enrollIntent = new Intent(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                        ? Settings.ACTION_BIOMETRIC_ENROLL : Settings.ACTION_SECURITY_SETTINGS);
                enrollIntent.putExtra(Settings.EXTRA_BIOMETRIC_AUTHENTICATORS_ALLOWED,
                        BiometricManager.Authenticators.BIOMETRIC_STRONG | BiometricManager.Authenticators.DEVICE_CREDENTIAL);
                startActivityForResult(enrollIntent, REQUEST_CODE);
                break;
        }





        // The prompt is created and shown one second (1000 ms) after onCreate on the main thread.
        // This runs whatever the capability check returned.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run() {
                // Nothing to unlock once the user has left through the popup's exit.
                if (isFinishing()) return;

                //init the biometric prompt dialog
                executor = ContextCompat.getMainExecutor(getApplicationContext());
                // Callbacks come through the main executor, so they can show toasts and popups
                // directly.
                biometricPrompt = new BiometricPrompt(MainActivity.this, executor, new BiometricPrompt.AuthenticationCallback()
                {
                    //If authentication error
                    @Override
                    public void onAuthenticationError(int errorCode,
                                                      @NonNull CharSequence errString)
                    {
                        super.onAuthenticationError(errorCode, errString);
                        // Errors, including the user cancelling the system prompt, show the
                        // retry/exit popup.
                        ShowPopup();
                    }

                    @Override
                    public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result)
                    {
                        super.onAuthenticationSucceeded(result);

                        // An empty stored trackid means no earlier login, so the user goes to
                        // LoginActivity. This activity is finished so back does not return to the
                        // gate.
                        String getLoginTrack=QuickStartPreferences.getString(MainActivity.this, "trackid");
                        if (getLoginTrack.equals(""))
                        {
                            Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                        else
                        {
                            Intent intent = new Intent(MainActivity.this, HomeActivity.class);
                            // The stored "trackid" is passed under the extra key "userid". This
                            // activity is finished here too, so back from home does not return
                            // to the gate.
                            intent.putExtra("userid", QuickStartPreferences.getString(MainActivity.this, "trackid"));
                            intent.putExtra("UID", QuickStartPreferences.getString(MainActivity.this, "UID"));
                            Toast.makeText(getApplicationContext(), "Login Successfully", Toast.LENGTH_LONG).show();
                            startActivity(intent);
                            finish();
                        }
                    }

                    @Override
                    public void onAuthenticationFailed()
                    {
                        // Called for each rejected attempt while the system prompt can still be
                        // open, so the popup may be shown more than once.
                        super.onAuthenticationFailed();
                        //If authentication failed
                        Toast.makeText(getApplicationContext(), "Authentication failed", Toast.LENGTH_SHORT).show();
                        ShowPopup();

                    }
                });

                //init the prompt info here like title, description, etc
                promptInfo = new BiometricPrompt.PromptInfo.Builder()
                        .setTitle("Unlock HAVENDREAM")
                        .setSubtitle("Confirm your screen lock PIN,Pattern or fingerprint")
                        .setDeviceCredentialAllowed(true)
                        .build();

                //start the authentication
                biometricPrompt.authenticate(promptInfo);
            }
        }, 1000);

    }

    /**
     * Back shows the popup instead of leaving, so back alone cannot skip the unlock.
     */
    @Override
    public void onBackPressed() {
        ShowPopup();

    }

    /**
     * Inflates a new full-screen popup on every call and closes the one shown before, so popupWindow
     * refers to the only one. It is anchored to layoutpopup, so the activity window must already be attached.
     */
    public void ShowPopup()
    {
        //We need to get the instance of the LayoutInflater
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.biometric_authentication_popup,null);
        if (popupWindow != null) popupWindow.dismiss();
        popupWindow = new PopupWindow(layout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        popupWindow.setOutsideTouchable(false);
        // This overrides the focusable flag passed to the constructor; the last call wins.
        popupWindow.setFocusable(false);

        TextView popuptxt_yes = (TextView) layout.findViewById(R.id.unlock);
        TextView popuptxt_no = (TextView) layout.findViewById(R.id.cancel);
        LinearLayout pop = (LinearLayout) layout.findViewById(R.id.popppup);
        popupWindow.showAtLocation(layoutpopup, Gravity.CENTER, 0, 0);

        // Closes the popup window when its layout is tapped
        pop.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                popupWindow.dismiss();
            }
        });

        popuptxt_yes.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                popupWindow.dismiss();
                // Retries with the same prompt and info. Both are assigned only once the delayed
                // task has run, which then prompts by itself.
                if (biometricPrompt != null) biometricPrompt.authenticate(promptInfo);
            }
        });
        popuptxt_no.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Sends the user to the launcher and finishes this activity.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
    }
}
