/*
 * Lets the signed-in user view and edit their profile. onCreate attaches error-clearing watchers
 * to the six fields and starts a Retrofit request whose reply fills them. The submit button
 * validates all six fields in a fixed order and sends them together. On success it clears the
 * form, shows a toast and fetches the profile again, so the fields end up showing the values the
 * server returns. Both requests use session values from stored preferences, share one progress
 * dialog and one error handler, and are held in a CompositeDisposable cleared in onDestroy.
 */
package com.FenleBex.Activity;

import static android.content.ContentValues.TAG;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.FenleBex.Constant.Constant;
import com.FenleBex.Constant.QuickStartPreferences;
import com.FenleBex.Interface.RequestInterface;
import com.FenleBex.Model.CheckStatusModel;
import com.FenleBex.Model.ViewProfileDataModel;
import com.FenleBex.Model.ViewProfileModel;
import com.FenleBex.R;
import com.FenleBex.api_call.MyProgressDialog;
import com.google.android.material.textfield.TextInputLayout;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class UpdateProfileActivity extends AppCompatActivity {

    EditText _edtName, _edtEmail, _edtMobile, _edtArea, _edtPinCode, _edtCity;
    TextInputLayout _tilName, _tilEmail, _tilMobile, _tilArea, _tilPinCode, _tilCity;
    Button _btnSubmit;
    private CompositeDisposable mCompositeDisposable;
    MyProgressDialog progressDialog;
    String name, email, mobile, area, pincode, city;
    ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_profile);

        mCompositeDisposable = new CompositeDisposable();
        // One dialog is shared by the load and update calls; each handler, including handleError,
        // hides it.
        progressDialog= new MyProgressDialog(getApplicationContext());

        imageView = (ImageView) findViewById(R.id.arrow);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });

        _edtName=(EditText)findViewById(R.id.edt_updateUserProfileActivity_name);
        _edtEmail=(EditText)findViewById(R.id.edt_updateUserProfileActivity_email);
        _edtMobile=(EditText)findViewById(R.id.edt_updateUserProfileActivity_mobile);
        _edtArea=(EditText)findViewById(R.id.edt_updateUserProfileActivity_area);
        _edtCity=(EditText)findViewById(R.id.edt_updateUserProfileActivity_city);
        _edtPinCode=(EditText)findViewById(R.id.edt_updateUserProfileActivity_pinCode);
        _tilName=(TextInputLayout)findViewById(R.id.til_updateUserProfileActivity_name);
        _tilEmail=(TextInputLayout)findViewById(R.id.til_updateUserProfileActivity_email);
        _tilMobile=(TextInputLayout)findViewById(R.id.til_updateUserProfileActivity_mobile);
        _tilArea=(TextInputLayout)findViewById(R.id.til_updateUserProfileActivity_area);
        _tilCity=(TextInputLayout)findViewById(R.id.til_updateUserProfileActivity_city);
        _tilPinCode=(TextInputLayout)findViewById(R.id.til_updateUserProfileActivity_pinCode);
        _btnSubmit=(Button)findViewById(R.id.btn_updateUserProfileActivity_submit);
        // The button only triggers UpdateUserProfileNetCall; all validation happens inside that
        // method.
        _btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UpdateUserProfileNetCall();
            }
        });

        // The watchers must be attached before the profile loads; filling the fields from the
        // server then also clears any error shown earlier.
        removeError();

        ViewProfileNetCall();

    }
    /**
     * Fetches the stored profile; the reply goes to the handleResponse overload taking
     * ViewProfileModel, chosen by the element type of the returned stream.
     */
    private void ViewProfileNetCall() {

        progressDialog.showProgDialog();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constant.BASE_URL + "api/v1//")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        // "trackid" is sent as the token and "UID" as the user id, the same keys the update call
        // reads.
        final String token = QuickStartPreferences.getString(getApplicationContext(),"trackid");
        final String UID = QuickStartPreferences.getString(getApplicationContext(),"UID");
        RequestInterface requestInterface = retrofit.create(RequestInterface.class);
        // Subscribed on io and observed on the main thread so the handler can set the EditText
        // values directly.
        mCompositeDisposable.add(requestInterface.ViewProfile(token, UID)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this::handleResponse, this::handleError));
    }

    /**
     * With a true status, every field is overwritten from the returned data; with a false status,
     * the fields keep their current text and an alert shows the message.
     */
    private void handleResponse(ViewProfileModel viewProfileModel) {
        progressDialog.hideProgDialog();
        if(viewProfileModel.isStatus()) {
            Log.e(TAG, "Viewprofile response : " + viewProfileModel.getMessage().toString());
            ViewProfileDataModel data=viewProfileModel.getData();
            _edtName.setText(data.getName());
            _edtEmail.setText(data.getEmail());
            _edtMobile.setText(data.getMobile());
            _edtArea.setText(data.getArea());
            _edtPinCode.setText(data.getPincode());
            _edtCity.setText(data.getCity());

        }
        else
        {
            Constant.Alertdialog(UpdateProfileActivity.this, viewProfileModel.getMessage(),false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        switch (id)
        {
            // No break follows, so after onBackPressed the call still falls through to the
            // superclass handler.
            case android.R.id.home:
                onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }
    /**
     * Only empty strings are rejected; the contents are not checked further. Text read here goes
     * into local variables that shadow the fields of the same names.
     */
    private boolean checkValidation() {

        String name=_edtName.getText().toString();
        String email=_edtEmail.getText().toString();
        String mobile=_edtMobile.getText().toString();
        String area=_edtArea.getText().toString();
        String city=_edtCity.getText().toString();
        String pinCode=_edtPinCode.getText().toString();
        // Fields are checked from top to bottom and the first empty one gets an error on its
        // TextInputLayout and takes focus. For example, with name filled and email and city empty,
        // only email is flagged.
        if(name.equals("")){
            _tilName.setError("Please enter the Name");
            _tilName.requestFocus();
            return false;
        }
        else if(email.equals("")){
            _tilEmail.setError("Please enter the email");
            _tilEmail.requestFocus();
            return false;
        }

        else if(mobile.equals("")){
            _tilMobile.setError("Please enter the mobile number");
            _tilMobile.requestFocus();
            return false;
        }
        else if(area.equals("")){
            _tilArea.setError("Please enter the area");
            _tilArea.requestFocus();
            return false;
        }
        else if(city.equals("")){
            _tilCity.setError("Please enter the city");
            _tilCity.requestFocus();
            return false;
        }

        else if(pinCode.equals("")){
            _tilPinCode.setError("Please enter the pincode");
            _tilPinCode.requestFocus();
            return false;
        }

        else if(Constant.isNetworkAvailable(UpdateProfileActivity.this))
            return true;

        else
            return false;
    }



    /**
     * Each watcher clears its layout's error as soon as the field holds at least one character;
     * emptying the field again does not restore the error, which only checkValidation sets.
     */
    public void removeError() {

        _edtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (_edtName.getText().toString().length() > 0) {
                    _tilName.setError(null);
                    _tilName.setErrorEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });

        _edtEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (_edtEmail.getText().toString().length() > 0) {
                    _tilEmail.setError(null);
                    _tilEmail.setErrorEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });

        _edtMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (_edtMobile.getText().toString().length() > 0) {
                    _tilMobile.setError(null);
                    _tilMobile.setErrorEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });

        _edtArea.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (_edtArea.getText().toString().length() > 0) {
                    _tilArea.setError(null);
                    _tilArea.setErrorEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });

        _edtCity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (_edtCity.getText().toString().length() > 0) {
                    _tilCity.setError(null);
                    _tilCity.setErrorEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });

        _edtPinCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (_edtPinCode.getText().toString().length() > 0) {
                    _tilPinCode.setError(null);
                    _tilPinCode.setErrorEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });

    }

    /**
     * Sends all six field values in one request; nothing is sent when validation fails.
     */
    private void UpdateUserProfileNetCall() {

        if(checkValidation()) {

            progressDialog.showProgDialog();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(Constant.BASE_URL + "api/v1//")
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            final String token = QuickStartPreferences.getString(UpdateProfileActivity.this, "trackid");
            final String UID = QuickStartPreferences.getString(UpdateProfileActivity.this, "UID");
            RequestInterface requestInterface = retrofit.create(RequestInterface.class);
            // The arguments follow the interface's order: name, email, mobile, area, pincode,
            // city. Pincode comes before city here, although checkValidation tests city first.
            mCompositeDisposable.add(requestInterface.updateUserProfile(token, UID, _edtName.getText().toString(), _edtEmail.getText().toString(),_edtMobile.getText().toString(), _edtArea.getText().toString(), _edtPinCode.getText().toString(), _edtCity.getText().toString())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(this::handleResponse, this::handleError));
        }
    }


    /**
     * Overload for the update reply, chosen by its CheckStatusModel type; failures show the server
     * message as a toast rather than an alert.
     */
    private void handleResponse(CheckStatusModel model) {
        progressDialog.hideProgDialog();
        if(model.isStatus()){
            // Clearing the fields leaves the form blank until the following profile fetch answers
            // and refills it.
            _edtName.setText("");
            _edtEmail.setText("");
            _edtMobile.setText("");
            _edtArea.setText("");
            _edtPinCode.setText("");
            _edtCity.setText("");
            Constant.toast(UpdateProfileActivity.this,"Updated Successfully");
            // Reloads the profile so the form shows what the server stored after the update.
            ViewProfileNetCall();
        }
        else
            Constant.toast(UpdateProfileActivity.this,model.getMessage());
    }

    /**
     * Shared by both requests, so a failed load and a failed update show the same toast.
     */
    private void handleError(Throwable error) {
        progressDialog.hideProgDialog();
        Constant.toast(UpdateProfileActivity.this,"Network Connection Error");

    }

    @Override
    protected void onDestroy() {
        // Disposing pending subscriptions keeps late replies from reaching views or the dialog
        // after the activity is destroyed.
        mCompositeDisposable.clear();
        super.onDestroy();
    }
}
