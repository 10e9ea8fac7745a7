/*
 * Collects a bank account's holder name, a second text field sent as a mobile number, an account
 * number, an IFSC code and a bank picked from a server-loaded spinner, and posts them as JSON to
 * an add-bank endpoint. On creation it wires the views and fills the bank-name field from the
 * stored "trackid". It then fetches the bank list with Volley and attaches watchers that clear
 * field errors as text is typed. The spinner listener keeps selectedBank in step with the
 * selection. The upload button runs checkValidation before AddbankDetailNetCall sends the JSON
 * built by prepareSendToData through Retrofit. A successful reply clears the account fields and
 * resets the spinner, and failures are reported by toast or alert.
 */
package com.FenleBex.Activity;

import static android.content.ContentValues.TAG;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.FenleBex.Adapter.spinnerAdapter;
import com.FenleBex.Constant.Constant;
import com.FenleBex.Constant.QuickStartPreferences;
import com.FenleBex.Interface.RequestInterface;
import com.FenleBex.Model.CheckStatusModel;
import com.FenleBex.Model.UserLocation;
import com.FenleBex.R;
import com.FenleBex.api_call.MyProgressDialog;
import com.FenleBex.api_call.VolleySingleton;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.textfield.TextInputLayout;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AddBankActivity extends AppCompatActivity {


    Spinner _spinnerAccountType;
    /**
     * The text of _edtBranchName goes out under the JSON key "mobile", and its empty-field error
     * asks for a mobile number.
     */
    EditText _edtBankName, _edtAccountName, _edtBranchName, _edtAccountNo, _edtIfscCode;
    /**
     * Each layout shows the error for its matching EditText; checkValidation sets these errors and
     * the watchers from removeError clear them.
     */
    TextInputLayout _tilBankName, _tilAccountName, _tilBranchName, _tilAccountNo, _tilIfscCode;
    Button _btnUpload;
    ImageView imageView;
    /**
     * selectedBank is the bank name chosen in the spinner and is sent as "Bank". It is set to empty
     * while a placeholder is selected.
     */
    String getAccountType,selectedBank;
    ArrayList<String> accountTypeArrayList;
    MyProgressDialog progressDialog;
    private CompositeDisposable mCompositeDisposable;
    /**
     * user_location holds at most one parsed bank at a time during getBankList and is empty once
     * parsing ends; user_location_ArrayList collects the bank names in the order the server lists
     * them.
     */
    List<UserLocation> user_location = new ArrayList<>();
    List<String> user_location_ArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank);
        imageView=findViewById(R.id.arrow);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow in the layout behaves like the system back action.
                onBackPressed();
            }
        });
        mCompositeDisposable = new CompositeDisposable();
        progressDialog = new MyProgressDialog(getApplicationContext());

        _spinnerAccountType = (Spinner) findViewById(R.id.spinner_bankDetailActivity_accountType);
        _edtBankName = (EditText) findViewById(R.id.edt_bankDetailActivity_bankName);
        _edtAccountName = (EditText) findViewById(R.id.edt_bankDetailActivity_accountName);
        _edtBranchName = (EditText) findViewById(R.id.edt_bankDetailActivity_branchName);
        _edtAccountNo = (EditText) findViewById(R.id.edt_bankDetailActivity_accountNo);
        _edtIfscCode = (EditText) findViewById(R.id.edt_bankDetailActivity_ifscCode);

        _tilBankName = (TextInputLayout) findViewById(R.id.til_bankDetailActivity_bankName);
        _tilAccountName = (TextInputLayout) findViewById(R.id.til_bankDetailActivity_accountName);
        _tilBranchName = (TextInputLayout) findViewById(R.id.til_bankDetailActivity_branchName);
        _tilAccountNo = (TextInputLayout) findViewById(R.id.til_bankDetailActivity_accountNo);
        _tilIfscCode = (TextInputLayout) findViewById(R.id.til_bankDetailActivity_ifscCode);

        _btnUpload = (Button) findViewById(R.id.btn_bankDetailActivity_upload);

        _btnUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddbankDetailNetCall();
            }
        });
        // The listener runs on user picks and also when setAdapter or setSelection changes the
        // selection, as in getBankList and after a successful upload, so selectedBank follows
        // programmatic changes too.
        _spinnerAccountType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (_spinnerAccountType.getSelectedItem()!="Select Bank" && _spinnerAccountType.getSelectedItem()!="Select item")
                {
                    selectedBank = _spinnerAccountType.getItemAtPosition(_spinnerAccountType.getSelectedItemPosition()).toString();
                }
                else
                {
                    selectedBank ="";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // The bank-name field is pre-filled with the stored "trackid", not a bank name. That value
        // is never sent from this field, because prepareSendToData reads trackid from preferences
        // again. A non-empty stored value still makes the first validation check pass.
        _edtBankName
                .setText(QuickStartPreferences.getString(this, "trackid"));
        // The bank list loads asynchronously; until it arrives the spinner has no item, and
        // checkValidation then skips the bank check.
        getBankList();
        removeError();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar up arrow goes back, and the item is still passed on to the superclass.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Checks the fields in form order and stops at the first problem. An empty text field gets its
     * error and focus, the bank placeholder gives a toast, and no network returns false with no
     * field error. Returns true only when every check passes.
     */
    private boolean checkValidation() {

        String getBankname = _edtBankName.getText().toString();
        String getAccountName = _edtAccountName.getText().toString();
        String getBranchName = _edtBranchName.getText().toString();
        // The spinner has no item until the bank list has loaded
        String getAccountType = _spinnerAccountType.getSelectedItem() != null ? _spinnerAccountType.getSelectedItem().toString() : "";
        String getAccountNo = _edtAccountNo.getText().toString();
        String getIfscCode = _edtIfscCode.getText().toString();

        // equals("") treats whitespace-only text as filled, so a single space passes this check.
        if (getBankname.equals("")) {
            _tilBankName.setError("Please enter the bank Name");
            _tilBankName.requestFocus();
            return false;
        } else if (getAccountName.equals("")) {
            _tilAccountName.setError("Please enter the account name");
            _tilAccountName.requestFocus();
            return false;
        } else if (getBranchName.equals("")) {
            _tilBranchName.setError("Please enter Mobile");
            _tilBranchName.requestFocus();
            return false;
        } else if (_spinnerAccountType.getSelectedItem() != null && getAccountType.equals("Select Bank")) {
            Constant.toast(this, "Please select the Bank name");
            return false;
        }
        else if (getAccountNo.equals("")) {
            _tilAccountNo.setError("Please enter the account no");
            _tilAccountNo.requestFocus();
            return false;
        } else if (getIfscCode.equals("")) {
            _tilIfscCode.setError("Please enter the ifsc");
            _tilIfscCode.requestFocus();
            return false;
        } else if (!Constant.isNetworkAvailable(this)) {
            return false;
        }
        return true;
    }

    /**
     * Each watcher clears its field's error as soon as the field holds any text; nothing sets the
     * error again until the next validation.
     */
    public void removeError() {

        _edtBranchName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (_edtBranchName.getText().toString().length() > 0) {
                    // setError(null) removes the message, and setErrorEnabled(false) also
                    // collapses the space the layout reserves for it.
                    _tilBranchName.setError(null);
                    _tilBranchName.setErrorEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }


        });

        _edtAccountName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (_edtAccountName.getText().toString().length() > 0) {
                    _tilAccountName.setError(null);
                    _tilAccountName.setErrorEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }


        });

        // Registers a second watcher on the branch-name field with the same effect as the first
        // one.
        _edtBranchName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (_edtBranchName.getText().toString().length() > 0) {
                    _tilBranchName.setError(null);
                    _tilBranchName.setErrorEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }


        });
        _edtAccountNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (_edtAccountNo.getText().toString().length() > 0) {
                    _tilAccountNo.setError(null);
                    _tilAccountNo.setErrorEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }


        });
        _edtIfscCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (_edtIfscCode.getText().toString().length() > 0) {
                    _tilIfscCode.setError(null);
                    _tilIfscCode.setErrorEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }


        });


    }


    /**
     * Sends the add-bank request only after validation passes. The progress dialog is shown before
     * the call and hidden first thing in both callbacks, so every outcome dismisses it.
     */
    private void AddbankDetailNetCall() {


        if (checkValidation()) {
            progressDialog.showProgDialog();
            // A new Retrofit instance is built on each upload; the relative path of addBank is
            // resolved against a base URL ending in "api/v1//".
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(Constant.BASE_URL + "api/v1//")
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            RequestInterface requestInterface = retrofit.create(RequestInterface.class);
            // The JSON string is built when the call is created, so the field values at tap time
            // are what gets sent.
            Call<CheckStatusModel> call = requestInterface.addBank(RequestBody.create(MediaType.parse("application/json"), prepareSendToData()));
            // enqueue runs the request off the main thread, and on Android Retrofit delivers the
            // callbacks on the main thread, so the views can be updated directly.
            call.enqueue(new Callback<CheckStatusModel>() {
                @Override
                public void onResponse(Call<CheckStatusModel> call, Response<CheckStatusModel> response) {
                    // Logs a payload rebuilt from the current field values, which can differ from
                    // the one sent if the user edited the form meanwhile.
                    Log.e(TAG, "response : " + prepareSendToData());
                    progressDialog.hideProgDialog();
                    // isSuccessful covers HTTP 2xx only; other codes show "Server Error" without
                    // reading the body.
                    if (response.isSuccessful()) {

                        CheckStatusModel model = response.body();
                        // The server's status flag decides between a toast and an alert, and both
                        // show its message.
                        if (model.isStatus()) {
                            Constant.toast(AddBankActivity.this, model.getMessage());
                            // The bank-name field is not cleared and keeps its pre-filled value.
                            _edtAccountName.setText("");
                            _edtBranchName.setText("");
                            // Position 0 is the first bank name, not the placeholder, which the
                            // adapter lists last. This selection fires onItemSelected and sets
                            // selectedBank to that bank.
                            _spinnerAccountType.setSelection(0);
                            _edtAccountNo.setText("");
                            _edtIfscCode.setText("");
                        } else {
                            Constant.Alertdialog(AddBankActivity.this, model.getMessage(), false);
                        }
                    } else {
                        Constant.toast(AddBankActivity.this, "Server Error");
                    }
                }

                @Override
                public void onFailure(Call<CheckStatusModel> call, Throwable t) {
                    // Transport failures, such as no connection or a body the Gson converter
                    // cannot parse, land here.
                    progressDialog.hideProgDialog();
                    Constant.toast(AddBankActivity.this, "Network Connection Problem");
                }
            });
        }
    }

    /**
     * Builds the request body from preferences and the current field values. "name" comes from the
     * account-name field, "mobile" from the branch-name field, "bankAcc" and "ifsc" from their
     * fields, and "Bank" from selectedBank.
     */
    public String prepareSendToData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("trackid", QuickStartPreferences.getString(this, "trackid"));
            jsonObject.put("name", _edtAccountName.getText().toString());
            jsonObject.put("mobile", _edtBranchName.getText().toString());
            jsonObject.put("bankAcc", _edtAccountNo.getText().toString());
            jsonObject.put("ifsc", _edtIfscCode.getText().toString());
            // If selectedBank is still null because no selection event has fired, org.json's put
            // removes the key, so "Bank" is left out of the JSON rather than sent as null.
            jsonObject.put("Bank", selectedBank);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }


    /**
     * Fetches the bank list with Volley and fills the spinner. Both lists are cleared before the
     * request and again in the callback, so each response starts from empty lists.
     */
    private void getBankList() {
        user_location.clear();
        user_location_ArrayList.clear();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Constant.BASE_URL + "api/mt/getbanks",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        user_location.clear();
                        user_location_ArrayList.clear();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            Log.e(TAG, "response : " + jsonObject.toString());
                            // getString turns a boolean true into "true", so this check accepts
                            // the status as either a JSON boolean or the string "true".
                            String status = jsonObject.getString("status");
                            String message = jsonObject.getString("message");
                            if (status.equals("true")) {


                                // Each element needs "bankcode", "bankname" and "BankId". A
                                // missing key throws JSONException, which ends the loop and leaves
                                // the spinner with the adapter built for the banks read so far.
                                JSONArray jsonArray = jsonObject.getJSONArray("data");

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    Log.e(TAG, "Array object : " + object.toString());
                                    UserLocation userLocation = new UserLocation();

                                    userLocation.setBankcode(object.getString("bankcode"));
                                    userLocation.setBankname(object.getString("bankname"));
                                    userLocation.setBankId(object.getString("BankId"));

                                    user_location.add(userLocation);
                                    // user_location holds only the bank just added, so this loop
                                    // copies exactly one name. For example, three banks give a
                                    // names list of 1, then 2, then 3 entries across the
                                    // iterations.
                                    for (UserLocation userLocation1 : user_location)
                                    {
                                        user_location_ArrayList.add(userLocation1.getBankname());
                                    }
                                    user_location.clear();

                                    // A new adapter is built and set for every bank. Only the last
                                    // one remains, holding all names followed by "Select Bank";
                                    // each setAdapter can fire onItemSelected and update selectedBank.
                                    spinnerAdapter adapter = new spinnerAdapter(getApplicationContext(), android.R.layout.simple_list_item_1);
                                    adapter.addAll(user_location_ArrayList);
                                    adapter.add("Select Bank");
                                    _spinnerAccountType.setAdapter(adapter);
                                    // getCount() leaves out the placeholder, so this index is the
                                    // placeholder: no bank is chosen until the user picks one.
                                    _spinnerAccountType.setSelection(adapter.getCount());

                                }

                            }
                            else
                            {
                                // A false status shows the server's message and leaves the spinner
                                // as it was.
                                Constant.toast(getApplicationContext(), message);
                            }
                        }
                        catch (JSONException e)
                        {

                            e.printStackTrace();
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Errors are only logged, so the spinner stays empty and checkValidation
                        // skips the bank check.
                        Log.d(TAG, "Error : " + error.toString());
                    }
                });
        // The request goes on the queue held by VolleySingleton, and Volley delivers its callbacks
        // on the main thread, where the spinner is updated.
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
    }
}
