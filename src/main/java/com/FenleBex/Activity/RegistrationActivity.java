/*
 * Collects sign-up details, checks them locally, and posts them as JSON to a register endpoint
 * with Retrofit. While the sponsor id is typed, each change runs an RxJava lookup whose result
 * shows or hides the sponsor name field. The CompositeDisposable holds that pending lookup and is
 * cleared on destroy. A successful registration stores a "state" flag in QuickStartPreferences and
 * opens LoginActivity. Validation must pass before any request is sent, and a missing network
 * makes it fail without a message.
 */
package com.FenleBex.Activity;

import static android.content.ContentValues.TAG;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.FenleBex.Constant.Constant;
import com.FenleBex.Constant.QuickStartPreferences;
import com.FenleBex.Interface.RequestInterface;
import com.FenleBex.Model.CheckStatusModelSponser;
import com.FenleBex.Model.LoginModel;
import com.FenleBex.R;
import com.FenleBex.api_call.MyProgressDialog;
import com.google.android.material.textfield.TextInputLayout;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RegistrationActivity  extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    TextView Register,signIn;
    EditText edt_sponsorId,edt_sponsername,edt_username,edt_email,edt_mobile,edt_password,edt_renterpassword,edt_pin;
    MyProgressDialog progressDialog;
    /**
     * Holds at most one sponsor lookup at a time, since it is cleared before each new one is
     * added.
     */
    private CompositeDisposable mCompositeDisposable;
    /**
     * Wraps the sponsor name field, which is shown only after the server confirms the sponsor id.
     */
    TextInputLayout sponsername_layout;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);

        mCompositeDisposable = new CompositeDisposable();
        progressDialog = new MyProgressDialog(this);

        sponsername_layout = findViewById(R.id.sponsername_layout);
        Register = findViewById(R.id.Register);
        signIn = findViewById(R.id.signIn);
        edt_sponsorId = findViewById(R.id.edt_sponsorId);
        edt_sponsername = findViewById(R.id.edt_sponsername);
        edt_username = findViewById(R.id.edt_username);
        edt_email = findViewById(R.id.edt_email);
        edt_mobile = findViewById(R.id.edt_mobile);
        edt_password = findViewById(R.id.edt_password);
        edt_renterpassword = findViewById(R.id.edt_renterpassword);
        edt_pin = findViewById(R.id.edt_pin);

        Register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                registerNetCall();
            }
        });


        signIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens login on top of this screen without finishing it, so back returns to the
                // form.
                Intent intent = new Intent(RegistrationActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        });

        edt_sponsorId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each keystroke starts its own lookup with the text at that moment and drops the
                // one still in flight, so the name shown is for the id as typed now.
                validSponserIdNetCall();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }


    /**
     * Checks fields in a fixed order and stops at the first failure, putting the error and focus
     * on that field only. For example, an empty email with a filled mobile reports only the email.
     * The sponsor name and pin fields are not checked.
     */
    private boolean checkValidation(){
        String sponsorId = edt_sponsorId.getText().toString();
        String username = edt_username.getText().toString();
        String email = edt_email.getText().toString();
        String mobile = edt_mobile.getText().toString();
        String password = edt_password.getText().toString();
        String renterpassword = edt_renterpassword.getText().toString();

        if (sponsorId.equals("")){
            edt_sponsorId.setError("Please enter SponserId");
            edt_sponsorId.requestFocus();
            return false;
        } else if (username.equals("")){
            edt_username.setError("Please enter name");
            edt_username.requestFocus();
            return false;
        } else if (email.equals("")){
            edt_email.setError("Please enter email");
            edt_email.requestFocus();
            return false;
        } else if (!Constant.isValidMail(email)){
            edt_email.setError("Please Enter valid email");
            edt_email.requestFocus();
            return false;
        }else if (mobile.equals("")){
            edt_mobile.setError("Please enter mobile");
            edt_mobile.requestFocus();
            return false;
        } else if (!Constant.isMobileValid(mobile)){
            edt_mobile.setError("Please Enter valid mobile no.");
            edt_mobile.requestFocus();
            return false;
        } else if (password.equals("")){
            edt_password.setError("Please enter password");
            edt_password.requestFocus();
            return false;
        }else if (renterpassword.equals("")){
            edt_renterpassword.setError("Please enter confirm password");
            edt_renterpassword.requestFocus();
            return false;
        } else if (!password.equals(renterpassword)){
            edt_renterpassword.setError("password and confirm Password didn't match");
            edt_renterpassword.requestFocus();
            return false;
        }


        // Every field has passed, so the result now depends only on connectivity; a missing
        // network returns false with no error shown, and the register tap appears to do nothing.
        if (Constant.isNetworkAvailable(this)){
            return true;
        }else {
            return false;
        }

    }


    private void registerNetCall(){

        if (checkValidation()){
            // Both callbacks below hide the dialog, so every path after enqueue closes it.
            progressDialog.showProgDialog();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(Constant.BASE_URL + "api/v1//")
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            RequestInterface requestInterface = retrofit.create(RequestInterface.class);


            // Unlike the sponsor lookup, this uses a Retrofit Call with enqueue rather than an
            // RxJava stream, so it is not added to the CompositeDisposable and is not cancelled in
            // onDestroy.
            Call<LoginModel> call = requestInterface.register(
                    RequestBody.create(MediaType.parse("application/json"), prepareSendToData()));
            call.enqueue(new Callback<LoginModel>() {
                @Override
                public void onResponse(Call<LoginModel> call, Response<LoginModel> response) {

                    Log.e(TAG, "response : "+ response.code());
                    progressDialog.hideProgDialog();
                    // isSuccessful covers HTTP 2xx codes. Any other code shows the Server Error
                    // toast, while a 2xx reply with a false status shows the server's message in a
                    // dialog.
                    if (response.isSuccessful()){
                        LoginModel model = response.body();
                        if (model.isStatus()){

                            Constant.toast(getApplicationContext(),model.getMessage());
                            changeActivity();

                        }else {
                            Constant.Alertdialog(RegistrationActivity.this, model.getMessage(), false);
                        }
                    } else {
                        Constant.toast(RegistrationActivity.this, "Server Error");
                    }
                }

                @Override
                public void onFailure(Call<LoginModel> call, Throwable t) {
                    progressDialog.hideProgDialog();
                    Constant.toast(RegistrationActivity.this, "Network Connection Problem");
                }
            });

        }

    }

    public void changeActivity(){
        // Writes "state" as true before leaving. finish() removes this screen, so back from login
        // does not return to the form.
        QuickStartPreferences.set_Boolean(RegistrationActivity.this, "state",true);
        Intent intent = new Intent(this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK );
        startActivity(intent);
        finish();
    }

    /**
     * Required by the implemented listener interface; both of its callbacks are empty.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Builds the JSON body by hand from the current field text. Sponsor name and confirm password
     * are left out, and pin is always sent as an empty string. With plain string keys and values,
     * put does not fail in practice, so the catch only prints a trace.
     */
    public String prepareSendToData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sponserid", edt_sponsorId.getText().toString());
            jsonObject.put("name", edt_username.getText().toString());
            jsonObject.put("email", edt_email.getText().toString());
            jsonObject.put("mobile", edt_mobile.getText().toString());
            jsonObject.put("password", edt_password.getText().toString());
            jsonObject.put("pin", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }


    /**
     * Runs on every text change. With no network nothing is sent, and the current error and name
     * field stay as they were.
     */
    private void validSponserIdNetCall(){
        if (Constant.isNetworkAvailable(getApplicationContext())){
            progressDialog.showProgDialog();
            progressDialog.hideProgDialog();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(Constant.BASE_URL + "api/v1//")
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            RequestInterface requestInterface = retrofit.create(RequestInterface.class);
            // clear() both disposes and removes earlier subscriptions, so the container does not
            // grow across keystrokes.
            mCompositeDisposable.clear();
            // subscribeOn moves the request to the io scheduler wherever it appears in the chain,
            // and observeOn delivers the reply on the main thread so the handlers can touch views.
            mCompositeDisposable.add(requestInterface.validSponser(edt_sponsorId.getText().toString())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(this::handleResponseValidSponser, this::handleError));
        }

    }

    private void handleResponseValidSponser(CheckStatusModelSponser model) {
        progressDialog.hideProgDialog();
        // A true status means the id was accepted; getData supplies the text placed in the sponsor
        // name field.
        if (model.isStatus()) {
            edt_sponsorId.setError(null);
            edt_sponsorId.clearFocus();
            sponsername_layout.setVisibility(View.VISIBLE);
            edt_sponsername.setText(model.getData());
        } else {
            // On a false status the error stays on the id field, and the name field is hidden and
            // emptied so a name from an earlier id does not linger.
            edt_sponsorId.setError("Please enter valid Sponser");
            edt_sponsorId.requestFocus();
            sponsername_layout.setVisibility(View.GONE);
            edt_sponsername.setText("");

        }
    }

    /**
     * Shared error path for the lookup: any failure, including a reply that cannot be parsed,
     * shows the same toast.
     */
    private void handleError(Throwable error) {
        progressDialog.hideProgDialog();
        Constant.toast(this, "Network Connection Problem!");
    }

    @Override
    protected void onDestroy() {
        // Disposing here stops a pending lookup from calling the handlers after the views are
        // gone.
        mCompositeDisposable.clear();
        super.onDestroy();
    }
}
