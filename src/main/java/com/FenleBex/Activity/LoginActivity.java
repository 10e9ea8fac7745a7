/*
 * Signs a member in and stores the session data that other screens read. A tap on login runs
 * checkValidation, then sends the typed username and password through Retrofit on an IO thread.
 * handleResponse runs on the main thread; on success, getUserData copies the returned profile into
 * QuickStartPreferences, and changeActivity then opens HomeActivity and finishes this screen. A
 * separate "prefs" file holds the remember-me flag and the username; onCreate restores them and
 * they are rewritten only when the checkbox is toggled. Every request goes into
 * mCompositeDisposable, which onDestroy clears.
 */
package com.FenleBex.Activity;

import static android.content.ContentValues.TAG;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.FenleBex.Constant.Constant;
import com.FenleBex.Constant.QuickStartPreferences;
import com.FenleBex.Interface.RequestInterface;
import com.FenleBex.Model.LoginDataModel;
import com.FenleBex.Model.LoginModel;
import com.FenleBex.R;
import com.FenleBex.api_call.MyProgressDialog;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class LoginActivity extends AppCompatActivity implements TextWatcher, CompoundButton.OnCheckedChangeListener {
    /**
     * Keys of the private "prefs" file used for remember-me; this class reads and removes KEY_PASS
     * but never writes it.
     */
    private static final String PREF_NAME = "prefs";
    private static final String KEY_USERNAME = "username";
    private static final String KEY_PASS = "password";
    private static final String KEY_REMEMBER = "remember";
    TextView login;

    TextView forgotpass;
    TextView signup;
    MyProgressDialog progressDialog;
    EditText ed_password;
    private CheckBox cb_rememberme;
    EditText edt_loginActivity_username;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    private CompositeDisposable mCompositeDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        mCompositeDisposable = new CompositeDisposable();
        cb_rememberme = findViewById(R.id.cb_remember_me_login);
        progressDialog = new MyProgressDialog(LoginActivity.this);
        login = (TextView) findViewById(R.id.login);
        forgotpass = (TextView) findViewById(R.id.forgotpass);
        signup = (TextView) findViewById(R.id.signup);
        edt_loginActivity_username = findViewById(R.id.edt_loginActivity_username);
        ed_password = findViewById(R.id.ed_password);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginNetCall();
            }

        });
        signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(LoginActivity.this, RegistrationActivity.class);
                startActivity(intent);
            }
        });
        forgotpass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, ForgotPasswordActivity.class);
                startActivity(intent);
            }
        });
        sharedPreferences = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // The checkbox is set here, before its listener is attached further down, so restoring the
        // saved state does not trigger managePrefs.
        if (sharedPreferences.getBoolean(KEY_REMEMBER, false))
            cb_rememberme.setChecked(true);
        else
            cb_rememberme.setChecked(false);
        edt_loginActivity_username.setText(sharedPreferences.getString(KEY_USERNAME, ""));
        ed_password.setText(sharedPreferences.getString(KEY_PASS, ""));
        // Only the member id is remembered; a password that an earlier version stored is dropped.
        editor.remove(KEY_PASS).apply();
        edt_loginActivity_username.addTextChangedListener(this);
        ed_password.addTextChangedListener(this);
        cb_rememberme.setOnCheckedChangeListener(this);
    }
    /**
     * Checks in order and stops at the first failure: empty username, then empty password, then
     * connectivity. For example, username "abc" with an empty password sets the error on the
     * password field, moves focus there and returns false. If both fields are filled but there is
     * no network, it returns false without setting a field error here. Only an exact empty string
     * fails, so a username of spaces passes.
     */
    private boolean checkValidation() {
        String username = edt_loginActivity_username.getText().toString();
        String password = ed_password.getText().toString();
        if (username.equals("")) {
            edt_loginActivity_username.setError("Please enter username");
            edt_loginActivity_username.requestFocus();
            return false;
        } else if (password.equals("")) {
            ed_password.setError("Please enter password");
            ed_password.requestFocus();
            return false;
        } else if (Constant.isNetworkAvailable(LoginActivity.this)) {
            return true;
        }
        return false;
    }
    /**
     * Nothing is sent unless validation passes; the dialog shown here is hidden in both
     * handleResponse and handleError.
     */
    private void loginNetCall() {
        if (checkValidation()) {
            progressDialog.showProgDialog();
            // A new Retrofit instance is built for each attempt; the base URL ends with "/", which
            // Retrofit requires.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(Constant.BASE_URL + "api/v1//")
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            final RequestInterface requestInterface = retrofit.create(RequestInterface.class);
            // The request runs on an IO thread and observeOn delivers the result to the main
            // thread, where views may be touched; the position of subscribeOn in the chain does
            // not change this.
            mCompositeDisposable.add(requestInterface.login(edt_loginActivity_username.getText().toString(), ed_password.getText().toString())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(this::handleResponse, this::handleError));
        }
    }

    /**
     * The dialog is hidden before branching, so it closes whether the server accepts or rejects
     * the login; a false status shows the server's message in an alert.
     */
    private void handleResponse(LoginModel loginModel) {
        progressDialog.hideProgDialog();
        Log.e(TAG, "Login response : " + loginModel.getMessage());
        if (loginModel.isStatus()) {
            getUserData(loginModel.getData());
        } else {
            Constant.Alertdialog(LoginActivity.this, loginModel.getMessage(), false);
        }
    }

    /**
     * Every failure, including network and parsing errors, ends in the same "Server Error" toast;
     * the throwable is not examined.
     */
    private void handleError(Throwable t) {
        progressDialog.hideProgDialog();
        Constant.toast(LoginActivity.this, "Server Error");
    }

    /**
     * The trackid is stored twice, under "trackid" and under "UID"; MyDirectActivity and
     * MyTopUpHistoryActivity later send both keys.
     */
    public void getUserData(LoginDataModel dataModel) {

        QuickStartPreferences.setString(LoginActivity.this, "name", dataModel.getName());
        QuickStartPreferences.setString(LoginActivity.this, "trackid", dataModel.getTrackid());
        QuickStartPreferences.setString(LoginActivity.this, "email", dataModel.getEmail());
        QuickStartPreferences.setString(LoginActivity.this, "mobile", dataModel.getMobile());
        QuickStartPreferences.setString(LoginActivity.this, "UID", dataModel.getTrackid());
        QuickStartPreferences.setString(LoginActivity.this, "img", dataModel.getImg());
        QuickStartPreferences.setString(LoginActivity.this, "sponserid", dataModel.getSponserid());
        QuickStartPreferences.setString(LoginActivity.this, "date", dataModel.getDate());
        QuickStartPreferences.setString(LoginActivity.this, "activedate", dataModel.getActivedate());
        changeActivity();
    }

    public void changeActivity() {
        // "state" is set to true just before leaving for HomeActivity; finish() then removes this
        // screen so that back does not return to it.
        QuickStartPreferences.set_Boolean(this, "state", true);
        Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
        /// FLAG_ACTIVITY_NEW_TASK, FLAG_ACTIVITY_CLEAR_TOP start Home in a new task and clear any activities above it
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        managePrefs();
    }

    /**
     * Called only from onCheckedChanged, so the saved username is the text at the moment the box
     * is ticked; edits made after ticking are not saved unless the box is toggled again. Unticking
     * clears the flag and both stored credential keys.
     */
    private void managePrefs() {
        if (cb_rememberme.isChecked()) {
            editor.putString(KEY_USERNAME, edt_loginActivity_username.getText().toString().trim());
            editor.putBoolean(KEY_REMEMBER, true);
            editor.apply();
        } else {
            editor.putBoolean(KEY_REMEMBER, false);
            editor.remove(KEY_PASS);
            editor.remove(KEY_USERNAME);
            editor.apply();
        }
    }


    @Override
    protected void onDestroy() {
        // Disposes pending requests so that handleResponse or handleError cannot run after the
        // activity is gone.
        mCompositeDisposable.clear();
        super.onDestroy();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
