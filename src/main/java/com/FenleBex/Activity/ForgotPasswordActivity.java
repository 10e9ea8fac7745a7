/*
 * Lets a user request a password by member id: the submit button validates the field and network,
 * then sends the id to the forgotPassword endpoint through Retrofit with RxJava, keeping a
 * non-cancelable progress dialog up until a response or error arrives. A text watcher clears the
 * field's error as soon as text is typed. Each request's subscription goes into a
 * CompositeDisposable that onDestroy clears. On success the field is emptied and a toast confirms;
 * otherwise the server's message or a generic network error is shown.
 */
package com.FenleBex.Activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.FenleBex.Constant.Constant;
import com.FenleBex.CustomProgressDialog;
import com.FenleBex.Interface.RequestInterface;
import com.FenleBex.Model.CheckStatusModel;
import com.FenleBex.R;
import com.google.android.material.textfield.TextInputLayout;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ForgotPasswordActivity extends AppCompatActivity {

    EditText _edtAgentId;
    TextInputLayout _tilAgentId;
    Button _btnSubmit;
    CustomProgressDialog progressDialog;
    private CompositeDisposable mCompositeDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        // Created before any click can happen; forgotPasswordNetCall adds to it and onDestroy
        // clears it.
        mCompositeDisposable = new CompositeDisposable();
        progressDialog = new CustomProgressDialog(this, R.drawable.custom_progress_layout);
        _edtAgentId = (EditText) findViewById(R.id.edt_forgotPassword_trackId);
        _tilAgentId = (TextInputLayout) findViewById(R.id.til_forgotPassword_trackId);
        _btnSubmit = (Button) findViewById(R.id.btn_forgotPassword_submit);

        _btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forgotPasswordNetCall();
            }
        });
        // Called once here; each further call to removeError would attach another watcher.
        removeError();
    }

    /**
     * Fails on an exactly empty id, setting the error and focus on the layout, or when
     * Constant.isNetworkAvailable reports no network, where this method sets no message itself;
     * whitespace such as " " passes.
     */
    private boolean checkValidation() {
        if (_edtAgentId.getText().toString().equals("")) {
            _tilAgentId.setError("Please Enter the your member id");
            _tilAgentId.requestFocus();
            return false;
        }
        if (Constant.isNetworkAvailable(ForgotPasswordActivity.this)) {
            return true;
        } else {
            return false;
        }
    }

    /* clear the member id error once text is entered */
    public void removeError() {
        _edtAgentId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field rather than s; any non-empty text, even one character, clears
                // the error and removes its reserved space, while deleting back to empty does not
                // bring the error back.
                if (_edtAgentId.getText().toString().length() > 0) {
                    _tilAgentId.setError(null);
                    _tilAgentId.setErrorEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar home arrow acts like the back button; the return value still comes from the
        // superclass.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    private void forgotPasswordNetCall() {
        if (!checkValidation()) {
            return;
        }
        // The dialog is dismissed only in handleResponse or handleError, so non-cancelable keeps
        // it up for the whole request.
        progressDialog.show();
        progressDialog.setCancelable(false);
        // A new Retrofit instance is built per submit, with Gson for the body and the RxJava2
        // adapter so forgotPassword returns a stream.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constant.BASE_URL + "api/v1//")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        RequestInterface requestInterface = retrofit.create(RequestInterface.class);
        // subscribeOn(io) runs the call off the main thread and observeOn(mainThread) delivers
        // results where views can be touched.
        mCompositeDisposable.add(requestInterface.forgotPassword(_edtAgentId.getText().toString())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this::handleResponse,this::handleError));
    }

    private void handleResponse(CheckStatusModel checkStatusModel){
        if (progressDialog.isShowing() && progressDialog!= null)
            progressDialog.dismiss();
        // Success clears the id, so a repeat request needs it typed again.
        if (checkStatusModel.isStatus()){
            _edtAgentId.setText("");
            Constant.toast(ForgotPasswordActivity.this, "password sent on your given mobile no");
        }
        else
            Constant.toast(ForgotPasswordActivity.this, checkStatusModel.getMessage());

    }

    /**
     * Every failure, whether connection or parsing, gets the same toast.
     */
    private void handleError(Throwable t){
        if (progressDialog.isShowing() && progressDialog!= null)
            progressDialog.dismiss();
        Constant.toast(ForgotPasswordActivity.this, "Network Connection Error");
    }

    @Override
    protected void onDestroy() {
        // Disposes pending subscriptions so neither handler runs after destruction.
        mCompositeDisposable.clear();
        super.onDestroy();
    }
}
