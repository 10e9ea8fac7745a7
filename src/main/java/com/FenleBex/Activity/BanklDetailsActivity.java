/*
 * Shows and edits the user's bank account. On start it fetches the saved details using the stored
 * trackid and UID, fills the form, and loads the list of banks into a spinner. setBankDetails
 * picks the mode: with nothing saved it shows the bank spinner and the Add button, otherwise the
 * plain bank-name field and the Upload button. Both buttons send the form through
 * bankDetailUploadNetCall, which validates with checkValidation and posts through an RxJava
 * Retrofit call. A successful reply clears the form and reloads the details and the bank list. The
 * Rx calls share one CompositeDisposable that onDestroy clears, while the bank list comes through
 * a separate Volley request.
 */
package com.FenleBex.Activity;

import static android.content.ContentValues.TAG;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.FenleBex.Adapter.spinnerAdapter;
import com.FenleBex.Constant.Constant;
import com.FenleBex.Constant.Constant1;
import com.FenleBex.Constant.QuickStartPreferences;
import com.FenleBex.Interface.RequestInterface;
import com.FenleBex.Model.BankDataModel;
import com.FenleBex.Model.BankModel;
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

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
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

public class BanklDetailsActivity extends AppCompatActivity {

    Spinner _spinnerAccountType,_spinnerBankType;
    EditText _edtBankName,_edtAccountName,_edtBranchName,_edtAccountNo,_edtIfscCode;
    TextInputLayout _tilBankName,_tilAccountName,_tilBranchName,_tilAccountNo,_tilIfscCode;
    Button _btnUpload,_btnAddBank;
    /**
     * Bank name taken from the bank spinner's listener, or an empty string while that spinner
     * shows its prompt; checkValidation1 reads it.
     */
    String selectedBank;

    MyProgressDialog progressDialog;
    /**
     * Holds every Rx subscription started here, so onDestroy can dispose them all at once.
     */
    private CompositeDisposable mCompositeDisposable;
    /**
     * getAccountType holds the account-type spinner's current text; setAccountType's listener
     * writes it and bankDetailUploadNetCall sends it. It stays null until that listener first
     * fires.
     */
    String getBankType,getAccountType;
    ArrayList<String> accountTypeArrayList;
    ImageView imageView;
    /**
     * Scratch list for parsing the bank response; getBankList empties it after each entry is
     * copied out.
     */
    List<UserLocation> user_location = new ArrayList<UserLocation>();
    /**
     * Bank names in server order, fed to the bank spinner's adapter.
     */
    List<String> user_location_ArrayList=new ArrayList<String>();
/**
 * Container of the bank spinner; it is shown in place of the bank-name field while a bank is being
 * chosen.
 */
LinearLayout selectbanklayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_details);
        selectbanklayout= findViewById(R.id.selectbanklayout);

        imageView = (ImageView) findViewById(R.id.arrow);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mCompositeDisposable = new CompositeDisposable();
        // Shared by every network call here; each call shows it before the request and its
        // handlers hide it.
        progressDialog = new MyProgressDialog(getApplicationContext());

        _spinnerAccountType = (Spinner) findViewById(R.id.spinner_bankDetailActivity_accountType);
        _spinnerBankType = (Spinner) findViewById(R.id.spinner_bankDetailActivity_accountType1);
        _edtBankName = (EditText) findViewById(R.id.edt_bankDetailActivity_bankName);
        _edtAccountName = (EditText) findViewById(R.id.edt_bankDetailActivity_accountName);
        _edtBranchName = (EditText) findViewById(R.id.edt_bankDetailActivity_branchName);
        _edtAccountNo = (EditText) findViewById(R.id.edt_bankDetailActivity_accountNo);
        _edtIfscCode = (EditText) findViewById(R.id.edt_bankDetailActivity_ifscCode);
        _tilBankName = (TextInputLayout) findViewById(R.id.til_bankDetailActivity_bankName);
        _tilAccountName= (TextInputLayout) findViewById(R.id.til_bankDetailActivity_accountName);
        _tilBranchName = (TextInputLayout) findViewById(R.id.til_bankDetailActivity_branchName);
        _tilAccountNo = (TextInputLayout) findViewById(R.id.til_bankDetailActivity_accountNo);
        _tilIfscCode = (TextInputLayout) findViewById(R.id.til_bankDetailActivity_ifscCode);

        _btnUpload = (Button) findViewById(R.id.btn_bankDetailActivity_upload);
        _btnAddBank = (Button) findViewById(R.id.btn_bankDetailActivity_add);


        // Starts the upload, then fires both reloads at once; all three are asynchronous, so the
        // reloads do not wait for the upload's reply.
        _btnAddBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                   bankDetailUploadNetCall();
                   getBankList();
                getBankDetailsNetCall();

            }
        });

        _btnUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bankDetailUploadNetCall();
            }
        });


        _spinnerBankType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // While the bank spinner shows its prompt, selectedBank is cleared so checkValidation1
                // rejects. Otherwise the chosen bank is copied into the read-only bank-name field.
                if (_spinnerBankType.getSelectedItem() == "Select Bank" || _spinnerAccountType.getSelectedItem() == "Select item"){
                    selectedBank = "";
                }else{
                    selectedBank = _spinnerBankType.getItemAtPosition(_spinnerBankType.getSelectedItemPosition()).toString();
                    _edtBankName.setText(selectedBank);
                }}

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // Not focusable, so a tap opens the bank picker instead of the keyboard.
        _edtBankName.setFocusable(false);
 // Tapping the bank name swaps the text field for the spinner layout and refetches the bank list
 // to fill it.
 _edtBankName.setOnClickListener(new View.OnClickListener() {
     @Override
     public void onClick(View view) {
         getBankList();
         selectbanklayout.setVisibility(View.VISIBLE);
         _tilBankName.setVisibility(View.GONE);
     }
 });

        // Watchers go on first, so text set later by setBankDetails already clears any shown
        // errors.
        removeError();
        getBankDetailsNetCall();
        getBankList();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar home arrow behaves like the back button, and the item is still passed on to
        // the superclass.
        if (id == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Checks fields top to bottom and stops at the first empty one, which gets an inline error and
     * focus; only the bank-name failure also shows a toast. When every field is filled, the result
     * is simply whether a network is available, and this method adds no message of its own on
     * failure.
     */
    private boolean checkValidation() {
        String _bankName = _edtBankName.getText().toString();
        String _accountName = _edtAccountName.getText().toString();
        String _branchName = _edtBranchName.getText().toString();
        String _accountType = String.valueOf(_spinnerAccountType.getSelectedItem());
        String _accountNo = _edtAccountNo.getText().toString();
        String _ifscCode = _edtIfscCode.getText().toString();

        if (_bankName.equals("")) {
            _tilBankName.setError("Please Select bank Name");
            _tilBankName.requestFocus();
            Constant.toast(BanklDetailsActivity.this, "Please Select bank Name");
            return false;
        }
        if (_accountName.equals("")) {
            _tilAccountName.setError("Please enter the account name");
            _tilAccountName.requestFocus();
            return false;
        }
        if (_branchName.equals("")) {
            _tilBranchName.setError("Please enter the branch name");
            _tilBranchName.requestFocus();
            return false;
        }

        // A null selection, as before setAccountType has set the adapter, passes; only the
        // placeholder entry is rejected.
        if (_spinnerAccountType.getSelectedItem() != null && _accountType.equals("Select Account Type")) {
            Constant.toast(BanklDetailsActivity.this, "Please select the account type");
            return false;
        }
        if (_accountNo.equals("")) {
            _tilAccountNo.setError("Please enter the account no");
            _tilAccountNo.requestFocus();
            return false;
        }
        if (_ifscCode.equals("")) {
            _tilIfscCode.setError("Please enter the ifsc");
            _tilIfscCode.requestFocus();
            return false;
        }


        if(Constant.isNetworkAvailable(BanklDetailsActivity.this)){
            return true;
        }
        return false;
    }

    /**
     * Same checks as checkValidation, except the bank must come from the spinner (selectedBank) rather
     * than from the text field.
     */
    private boolean checkValidation1() {
        String _bankName = _edtBankName.getText().toString();
        String _accountName = _edtAccountName.getText().toString();
        String _branchName = _edtBranchName.getText().toString();
        String _accountType = String.valueOf(_spinnerAccountType.getSelectedItem());
        String _accountNo = _edtAccountNo.getText().toString();
        String _ifscCode = _edtIfscCode.getText().toString();

        if (selectedBank.equals("")) {
            _tilBankName.setError("Please Select bank Name");
            _tilBankName.requestFocus();
            Constant.toast(BanklDetailsActivity.this, "Please Select bank Name");
            return false;
        }
        if (_accountName.equals("")) {
            _tilAccountName.setError("Please enter the account name");
            _tilAccountName.requestFocus();
            return false;
        }
        if (_branchName.equals("")) {
            _tilBranchName.setError("Please enter the branch name");
            _tilBranchName.requestFocus();
            return false;
        }

        if (_spinnerAccountType.getSelectedItem() != null && _accountType.equals("Select Account Type")) {
            Constant.toast(BanklDetailsActivity.this, "Please select the account type");
            return false;
        }
        if (_accountNo.equals("")) {
            _tilAccountNo.setError("Please enter the account no");
            _tilAccountNo.requestFocus();
            return false;
        }
        if (_ifscCode.equals("")) {
            _tilIfscCode.setError("Please enter the ifsc");
            _tilIfscCode.requestFocus();
            return false;
        }

        if(Constant.isNetworkAvailable(BanklDetailsActivity.this)){
            return true;
        }
        return false;
    }

    /**
     * Attaches one watcher per field that clears its TextInputLayout error once the field holds
     * any text. Emptying a field again does not bring the error back; only the next validation
     * does.
     */
    public void removeError()
    {
        _edtBankName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (_edtBankName.getText().toString().length() > 0) {
                    _tilBankName.setError(null);
                    _tilBankName.setErrorEnabled(false);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        _edtAccountName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (_edtAccountName.getText().toString().length() > 0) {
                    _tilAccountName.setError(null);
                    _tilAccountName.setErrorEnabled(false);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        _edtBranchName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (_edtBranchName.getText().toString().length() > 0) {
                    _tilBranchName.setError(null);
                    _tilBranchName.setErrorEnabled(false);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        _edtAccountNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (_edtAccountNo.getText().toString().length() > 0) {
                    _tilAccountNo.setError(null);
                    _tilAccountNo.setErrorEnabled(false);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        _edtIfscCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (_edtIfscCode.getText().toString().length() > 0) {
                    _tilIfscCode.setError(null);
                    _tilIfscCode.setErrorEnabled(false);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * The request goes out only when checkValidation passes. Observing on the main thread lets the
     * handlers touch views. Adding the subscription to the composite lets onDestroy cancel a reply
     * that is still pending.
     */
    private void bankDetailUploadNetCall() {
        if (checkValidation()) {
            progressDialog.showProgDialog();
            // Built anew on every call, with the base URL plus the api/v1 path.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(Constant.BASE_URL + "api/v1//")
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            RequestInterface requestInterface = retrofit.create(RequestInterface.class);

            mCompositeDisposable.add(requestInterface.updateBankDetails(
                    QuickStartPreferences.getString(BanklDetailsActivity.this, "trackid"),
                    QuickStartPreferences.getString(BanklDetailsActivity.this, "UID"),
                    _edtBankName.getText().toString(),
                    _edtAccountName.getText().toString(),
                    _edtBranchName.getText().toString(),
                    getAccountType, // pass account type
                    _edtAccountNo.getText().toString(),
                    _edtIfscCode.getText().toString()
            )
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(this::handleResponseUpdate, this::handleError));
        }
    }

    /**
     * On success, every field is emptied and the account type is reset to its first entry. The
     * screen is then refetched so it shows what the server now holds, and the message appears in a
     * dialog. On failure, only the server's message is shown and the form keeps its input.
     */
    private void handleResponseUpdate(CheckStatusModel checkStatusModel) {
        progressDialog.hideProgDialog();
        if (checkStatusModel.isStatus()) {
            _edtBankName.setText("");
            _edtAccountName.setText("");
            _edtBranchName.setText("");
            _spinnerAccountType.setSelection(0);
            _edtAccountNo.setText("");
            _edtIfscCode.setText("");

            getBankDetailsNetCall();
            getBankList();
            Constant1.Alertdialog1(BanklDetailsActivity.this, checkStatusModel.getMessage(), false);
        } else {
            Constant.Alertdialog(BanklDetailsActivity.this, checkStatusModel.getMessage(), false);
        }
    }

    /**
     * Shared error path for both Rx requests: it hides the progress dialog and shows a generic
     * network toast.
     */
    private void handleError(Throwable error) {
        progressDialog.hideProgDialog();
        Constant.toast(BanklDetailsActivity.this, "Network Connection Error");
    }






    /**
     * Unlike the upload, this posts a JSON body built by prepareSendToData through an enqueued
     * Retrofit callback. It validates with checkValidation1, so the bank must come from the
     * spinner.
     */
    private void AddbankDetailNetCall() {

        if (checkValidation1()) {
            progressDialog.showProgDialog();

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(Constant.BASE_URL + "api/v1//")
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            final RequestInterface requestInterface = retrofit.create(RequestInterface.class);

            Call<CheckStatusModel> call = requestInterface.addBank(
                    RequestBody.create(MediaType.parse("application/json"), prepareSendToData()));
            call.enqueue(new Callback<CheckStatusModel>() {
                @Override
                public void onResponse(Call<CheckStatusModel> call
                        , Response<CheckStatusModel> response) {

                    Log.e(TAG, "response : " + prepareSendToData());
                    progressDialog.hideProgDialog();
                    // A non-2xx reply goes to the Server Error toast; only a successful reply's
                    // body is read for status and message.
                    if (response.isSuccessful()) {
                        CheckStatusModel checkStatusModel = response.body();
                        if (checkStatusModel.isStatus()) {
                            Constant.toast(BanklDetailsActivity.this, checkStatusModel.getMessage());
                            // The bank-name field is left filled after a successful add; the other
                            // inputs are cleared.
                            _edtAccountName.setText("");
                            _edtBranchName.setText("");
                            _spinnerAccountType.setSelection(0);
                            _edtAccountNo.setText("");
                            _edtIfscCode.setText("");
                        } else {
                            Constant.Alertdialog(BanklDetailsActivity.this, checkStatusModel.getMessage(), false);
                        }
                    } else {
                        Constant.toast(BanklDetailsActivity.this, "Server Error");

                    }
                }

                @Override
                public void onFailure(Call<CheckStatusModel> call
                        , Throwable t) {
                    progressDialog.hideProgDialog();
                    Constant.toast(BanklDetailsActivity.this, "Network Connection Problem");

                }
            });
        }
    }

    /**
     * Serializes the form into the add-bank payload, with mobile always sent as an empty string.
     * If a put throws, the trace is printed and the keys added so far are still returned.
     */
    public String prepareSendToData() {
        JSONObject json = new JSONObject();
        try {
            json.put("trackid", QuickStartPreferences.getString(BanklDetailsActivity.this, "trackid"));
            json.put("name", _edtAccountName.getText().toString());
            json.put("mobile", "");
            json.put("bankAcc", _edtAccountNo.getText().toString());
            json.put("ifsc", _edtIfscCode.getText().toString());
            json.put("Bank", _edtBankName.getText().toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Without a network this does nothing and shows nothing, so the form keeps its current
     * contents.
     */
    private void getBankDetailsNetCall() {
        if (Constant.isNetworkAvailable(BanklDetailsActivity.this)) {
            progressDialog.showProgDialog();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(Constant.BASE_URL + "api/v1//")
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            RequestInterface requestInterface = retrofit.create(RequestInterface.class);

            mCompositeDisposable.add(requestInterface.getBankDetails(
                    QuickStartPreferences.getString(BanklDetailsActivity.this, "trackid"),
                    QuickStartPreferences.getString(BanklDetailsActivity.this, "UID")
            )
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(this::handleResponse, this::handleError));
        }
    }

    /**
     * A false status shows the server's message in a dialog and leaves the form and button layout
     * unchanged.
     */
    private void handleResponse(BankModel bankModel) {
        progressDialog.hideProgDialog();
        if (bankModel.isStatus()) {
            setBankDetails(bankModel.getData());
        } else {
            Constant.Alertdialog(BanklDetailsActivity.this, bankModel.getMessage(), false);
        }
    }

    /**
     * Fills the form from the server record, then picks the mode. Only when account name, account
     * number and bank name are all null is it treated as no saved account. For example, a record
     * with just a bank name still counts as saved and shows Upload.
     */
    public void setBankDetails(BankDataModel bankDataModels) {
        _edtBankName.setText(bankDataModels.getBankName());
        _edtAccountName.setText(bankDataModels.getAccountName());
        _edtBranchName.setText(bankDataModels.getBranchName());
        _edtAccountNo.setText(bankDataModels.getBankAccountNo());
        _edtIfscCode.setText(bankDataModels.getIFSC());

        setAccountType(bankDataModels.getAccountType());

        String getAccountName = bankDataModels.getAccountName();
        String getBankAccountNo = bankDataModels.getBankAccountNo();
        String getBankNameType = bankDataModels.getBankName();

        if (getBankAccountNo == null && getAccountName == null && getBankNameType == null){
            _btnUpload.setVisibility(View.GONE);
            _btnAddBank.setVisibility(View.VISIBLE);

            selectbanklayout.setVisibility(View.VISIBLE);
            _tilBankName.setVisibility(View.GONE);

        }else {
            _btnUpload.setVisibility(View.VISIBLE);
            _btnAddBank.setVisibility(View.GONE);
            selectbanklayout.setVisibility(View.GONE);
            _tilBankName.setVisibility(View.VISIBLE);
        }



    }

    /**
     * Reloads the account-type array into the spinner and preselects the entry equal to
     * accountType. Each call replaces the spinner's listener.
     */
    public void setAccountType(String accountType) {
        Resources res = getResources();
        accountTypeArrayList = new ArrayList<String>(Arrays.asList(res.getStringArray(R.array.account_type)));

        // Stays 0 when nothing matches, including a null accountType, so the first entry is
        // selected. With entries A, B and C and accountType B, the loop leaves index at 1.
        int index = 0;
        for (int i = 0; i < accountTypeArrayList.size(); i++) {
            if (accountTypeArrayList.get(i).equals(accountType)) {
                index = i;
            }
        }

        ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<>(this
                , android.R.layout.simple_spinner_item, accountTypeArrayList);
        stringArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        _spinnerAccountType.setAdapter(stringArrayAdapter);
        _spinnerAccountType.setSelection(index);
        _spinnerAccountType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                getAccountType = _spinnerAccountType.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });



    }

/**
 * Fetches the bank list with Volley, outside the Rx composite, so onDestroy does not cancel it.
 * Both lists are cleared before sending and again when the reply arrives, so repeated calls do not
 * pile up duplicate names.
 */
private void getBankList() {
        user_location.clear();
        user_location_ArrayList.clear();

        StringRequest stringRequest = new StringRequest(Request.Method.GET, Constant.BASE_URL + "api/mt/getbanks", new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                user_location.clear();
                user_location_ArrayList.clear();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Log.e(TAG, "response : " + jsonObject.toString());
                    String status = jsonObject.getString("status");
                    String message = jsonObject.getString("message");
                    // The status is compared as the string true; any other value shows the
                    // server's message as a toast, and the spinner keeps its previous adapter.
                    if (status.equals("true")) {
                        JSONArray dataarray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < dataarray.length(); i++) {
                            JSONObject jo_inside = dataarray.getJSONObject(i);
                            Log.e(TAG, "Array object : " + jo_inside.toString());



                            UserLocation userLocation=new UserLocation();
                            userLocation.setBankcode(jo_inside.getString("bankcode"));
                            userLocation.setBankname(jo_inside.getString("bankname"));
                            userLocation.setBankId(jo_inside.getString("BankId"));


                            // One entry is added, its name copied out, and the scratch list
                            // emptied, so each pass appends exactly one name.
                            user_location.add(userLocation);

                            for(UserLocation users:user_location){

                                user_location_ArrayList.add(users.getBankname());
                            }
                            user_location.clear();
                            // The adapter is rebuilt on every pass with the names so far plus a
                            // trailing Select Bank entry. After the last pass, for example with
                            // three banks, it holds those three names followed by Select Bank.
                            spinnerAdapter dataAdapter = new spinnerAdapter(getApplicationContext(), android.R.layout.simple_list_item_1);
                            dataAdapter.addAll(user_location_ArrayList);
                            dataAdapter.add("Select Bank");
                            _spinnerBankType.setAdapter(dataAdapter);
                            _spinnerBankType.setSelection(dataAdapter.getCount());



                            }
                    }else {
                        Constant.toast(getApplicationContext(), message);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }




            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, "Error : " + error.toString());

            }
        });
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
    }

    @Override
    protected void onDestroy() {
        mCompositeDisposable.clear();
        super.onDestroy();
    }
}
