/*
 * Runs a screen where the user asks for funds to be added to a wallet. It shows the current
 * balance and fetches the payment modes and the bank list from the server, then shows either the
 * static bank details or the QR and UPI details for the chosen mode. The user picks a payment
 * screenshot from the gallery, enters a transaction id, confirms in a dialog, and the request is
 * posted as JSON with the image Base64-encoded. The work is tied together through fields. The mode
 * spinner sets PamentModeName, which validation and the request body read. onActivityResult sets
 * bitmapChooseFile, which checkValidation1 requires and manualAddFundApi encodes, and the Rx
 * dashboard subscription lives in mCompositeDisposable until onDestroy.
 */
package com.FenleBex.Activity;

import static android.content.ContentValues.TAG;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.FenleBex.Adapter.spinnerAdapter;
import com.FenleBex.Compressor_Imge.BitmapUtils;
import com.FenleBex.Constant.Constant;
import com.FenleBex.Constant.QuickStartPreferences;
import com.FenleBex.CustomProgressDialog;
import com.FenleBex.Interface.RequestInterface;
import com.FenleBex.Model.BankDetailsModel;
import com.FenleBex.Model.CheckStatusModel;
import com.FenleBex.Model.DashboardDataModel;
import com.FenleBex.Model.DashboardModel;
import com.FenleBex.Model.PaymentModeModel;
import com.FenleBex.Model.QRDetailsModel;
import com.FenleBex.R;
import com.FenleBex.api_call.VolleySingleton;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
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

public class AddFundActivity extends AppCompatActivity {

    /**
     * Request code passed to requestPermissions when the file chooser is tapped, and matched again
     * in onRequestPermissionsResult to reopen the chooser once access is granted.
     */
    public static final int MY_PEQUEST_CODE = 123;
    TextView BankName, accnumber, IFSCCode, branchName;
    LinearLayout banklayout, QRlayout, bankdetailslayout;
    TextView _tvBalance;

    EditText  _edtAmount, _edtDate,edt_transactionid,edt_addEmail;
    TextView  _btnChooseFile,upiId,myFund;
    Button _btnProcess;
    private View view;
    /**
     * trackid is loaded from preferences in initialization, and total_amount is overwritten with
     * the trimmed amount text each time the process button passes validation.
     */
    String orderId = "", trackid = "", total_amount = "";
    String Email, UPIId, UPI;
    String TransactionId;
    CompositeDisposable mCompositeDisposable;
    ImageView _ivChooseFile,imageView,QRImage;

    String PamentMode,SelectedBank;
    Spinner  spinner_paymentType,spinner_selectBank;
    /**
     * The grant handler reads the results by position in this exact order (camera, read, write),
     * so reordering or adding entries changes which permission each index stands for.
     */
    String[] PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE


    };


    private int total_walletAmount = 0;
    private String walletAmount = "";


    String MyFund;
    String CurrentEwallet;

    LinearLayout paymetmodelayout,uploadScreenshotlayout;
    /**
     * Decoded screenshot chosen by the user. It stays null until onActivityResult decodes an
     * image. checkValidation1 blocks submission while it is null, and clearView resets it after a
     * successful request.
     */
    Bitmap bitmapChooseFile;

      String _photoPath;
      /**
       * Holds the image Uri across the activity round trip: doTakePhoto sets it before launching
       * the camera, and the gallery result replaces it with the picked Uri, so the result handler
       * can read it later.
       */
      private Uri _imageCaptureUri;

    TextView number;
    /**
     * PamentModeName holds the visible text of the chosen payment mode, or an empty string for the
     * placeholder. It is both the mode query for getPaymentDetails and the paymode value sent in
     * the request body.
     */
    String checkMode,checkMode1,PamentModeName;

    /**
     * One progress dialog is shared by the dashboard call and the add-fund call, and each response
     * or error path hides it.
     */
    CustomProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call, or every lookup below returns null.
        setContentView(R.layout.activity_add_fund);
        BankName =(TextView)findViewById(R.id.BankName);
        accnumber =(TextView)findViewById(R.id.accnumber);
        IFSCCode =(TextView)findViewById(R.id.IFSCCode);
        branchName =(TextView)findViewById(R.id.branchName);
        banklayout=(LinearLayout)findViewById(R.id.banklayout);
        QRlayout=(LinearLayout)findViewById(R.id.ORlayout);
        bankdetailslayout=(LinearLayout)findViewById(R.id.bankdetailslayout);
        upiId=(TextView)findViewById(R.id.upiId);
        spinner_paymentType=(Spinner)findViewById(R.id.spinner_paymentType);
        spinner_selectBank=(Spinner)findViewById(R.id.spinner_selectBank);

        // BACK BUTTON
        imageView = (ImageView) findViewById(R.id.arrow);
        // The top-left arrow behaves like the system back button.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Runs after the bank and spinner views are bound, because the listeners registered there
        // write to those views.
        initialization();
    }

    public void initialization() {
        // Created before DashboardApi runs, because that call adds its subscription here and
        // onDestroy clears it.
        mCompositeDisposable = new CompositeDisposable();
        progressDialog = new CustomProgressDialog(this, R.drawable.custom_progress_layout);
        trackid = QuickStartPreferences.getString(getApplicationContext(), "trackid");

        myFund=(TextView)findViewById(R.id.tv_addMoneyFragment_balance);
        _ivChooseFile=(ImageView)findViewById(R.id.iv_confirmPaymentActivity_chooseFile) ;
        QRImage=(ImageView)findViewById(R.id.QRImage) ;
        number=(TextView) findViewById(R.id.number);
        _btnChooseFile=(TextView)findViewById(R.id.btn_confirmPaymentActivity_chooseFile);
        _tvBalance = (TextView) findViewById(R.id.tv_addMoneyFragment_balance);
        _edtAmount = (EditText) findViewById(R.id.edt_addMoneyFragment_amount);
        _edtDate = (EditText) findViewById(R.id.edt_addMoneyFragment_date);
        edt_transactionid=(EditText)findViewById(R.id.edt_transactionid);
        edt_addEmail=(EditText)findViewById(R.id.edt_addEmail);

        uploadScreenshotlayout=(LinearLayout)findViewById(R.id.uploadScreenshotlayout);

        // Pre-fills the email box from the saved profile. The user can still edit it before
        // submitting.
        edt_addEmail.setText(QuickStartPreferences.getString(getApplicationContext(),"email"));


        _btnProcess = (Button) findViewById(R.id.btn_addMoneyFragment_process);

        // Choosing the placeholder clears the mode. Choosing "Bank" shows the bank layout that
        // getBankList filled in, with no extra request. Any other entry is sent as the mode to
        // getPaymentDetails, and the QR layout is shown in place of the bank layout.
        spinner_paymentType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // The placeholder is the last entry that getPayModeList appends. Selecting it
                // empties both mode fields, so checkValidation rejects the form with a toast.
                if (spinner_paymentType.getSelectedItem() == "--Select Mode--") {
                    PamentMode="";
                    PamentModeName="";
                } else {
                    PamentModeName = spinner_paymentType.getSelectedItem().toString();


                    if (spinner_paymentType.getSelectedItem().equals("Bank")) {
                        banklayout.setVisibility(View.VISIBLE);
                        QRlayout.setVisibility(View.GONE);
                    } else {
                        // The request is asynchronous, so the QR layout becomes visible at once
                        // and the image appears later, when Glide finishes loading it.
                        getPaymentDetails(PamentModeName);
                        QRlayout.setVisibility(View.VISIBLE);
                        banklayout.setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // Picking a real bank stores its name and reveals the detail block. Nothing in this class
        // hides that block again, so it stays visible even if the placeholder is chosen later.
        spinner_selectBank.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (spinner_selectBank.getSelectedItem() == "--Please Select Bank--") {
                    SelectedBank="";
                } else {
                    SelectedBank = spinner_selectBank.getSelectedItem().toString();
                    bankdetailslayout.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // The chooser opens only when all three permissions are already granted. Otherwise the
        // system prompt is shown, and onRequestPermissionsResult opens the chooser if the user
        // grants them.
        _btnChooseFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!hasPermissions(AddFundActivity.this, PERMISSIONS)) {
                    ActivityCompat.requestPermissions(AddFundActivity.this, PERMISSIONS, MY_PEQUEST_CODE);
                } else {
                    selectPhoto();
                }


            }
        });

        // checkValidation1 runs only after checkValidation passes. Both must pass before the
        // confirmation dialog appears, and the trimmed field values are captured at this moment.
        _btnProcess.setOnClickListener(view -> {

            if (checkValidation()) {

                if (checkValidation1()) {
                    String name = QuickStartPreferences.getString(getApplicationContext(), "name");
                    String mobile = QuickStartPreferences.getString(getApplicationContext(), "mobile");
                    total_amount = _edtAmount.getText().toString().trim();
                    Email = edt_addEmail.getText().toString().trim();
                    TransactionId=edt_transactionid.getText().toString().trim();
                    UPIId= upiId.getText().toString();
                    conform_order_fromUpi_dialogBox1(name,UPIId,Email, total_amount,TransactionId);


                } else {
                    String name = QuickStartPreferences.getString(getApplicationContext(), "name");
                    String mobile = QuickStartPreferences.getString(getApplicationContext(), "mobile");
                }

            }
        });

        // The three requests are sent only while a network is available. The date field is filled
        // either way, so it is never empty on first display.
        if (Constant.isNetworkAvailable(getApplicationContext())) {
            DashboardApi();
            getPayModeList();
            getBankList();
        }
        currentDate();

        // DATE PICKER
        _edtDate.setOnClickListener(view -> datePicker());


    }

    private void getPaymentDetails(String mode) {
        // The mode text goes straight into the query string, and the POST carries no body.
        String URL = Constant.BASE_URL + "api/v1//paymentDetailsByModeID?mode="+mode;
        final   StringRequest jsonObjReq = new StringRequest(Request.Method.POST, URL,
                response -> {
                    try {
                        // This endpoint answers with a JSON array whose first element carries
                        // status, message, datatype and the data array. An empty or non-array
                        // reply throws JSONException, which is caught below.
                        JSONArray array = new JSONArray(response);
                        JSONObject object = array.getJSONObject(0);
                        Log.e(TAG, "response : " + object.toString());
                        String status= object.getString("status");
                        String message= object.getString("message");
                        String datatype= object.getString("datatype");

                        // status arrives as a string and is compared with "true"; any other value
                        // shows the server message as a toast.
                        if (status.equals("true")){
                            if (object != null) {
                                JSONArray jsonArray = object.getJSONArray("data");
                                // Each record loads its image into the same QRImage view, so when
                                // several records come back the last one requested is the one
                                // displayed.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    Log.e(TAG, "Array object : " + jsonObject.toString());

                                    QRDetailsModel qrDetailsModel=new QRDetailsModel();
                                    qrDetailsModel.setBankID(jsonObject.getInt("bankID"));
                                    qrDetailsModel.setBankName(jsonObject.getString("BankName"));
                                    qrDetailsModel.setAccountName(jsonObject.getString("AccountName"));
                                    qrDetailsModel.setAccountNo(jsonObject.getString("AccountNo"));
                                    qrDetailsModel.setAccountType(jsonObject.getString("AccountType"));
                                    qrDetailsModel.setIFSC(jsonObject.getString("IFSC"));
                                    qrDetailsModel.setBranch(jsonObject.getString("Branch"));
                                    qrDetailsModel.setUpiID(jsonObject.getString("UpiID"));
                                    qrDetailsModel.setCreatedOn(jsonObject.getString("CreatedOn"));
                                    qrDetailsModel.setCreatedBy(jsonObject.getString("CreatedBy"));
                                    qrDetailsModel.setBankLogo(jsonObject.getString("BankLogo"));
                                    qrDetailsModel.setAccountImage(jsonObject.getString("AccountImage"));

                                    // The account image name is resolved against BASE_URL under
                                    // the Images/ path.
                                    String image = Constant.BASE_URL + "Images/"+jsonObject.getString("AccountImage");
                                    qrDetailsModel.setIsDisable(jsonObject.getInt("IsDisable"));

                                    if (image != null) {
                                        Glide.with(getApplicationContext())
                                                .load(Uri.parse(Constant.BASE_URL + "Images/"+jsonObject.getString("AccountImage")))
                                                .into(QRImage);
                                    }
                                    Log.e(TAG,"Image response : "+image);

                                }
                            }

                        }else {
                            Constant.toast(getApplicationContext(),message);

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                },
                error -> {
                    // Network and HTTP errors are only logged; the user sees no message.
                    Log.d(TAG, "Error : " + error.toString());

                }
        ) ;

        // Adding request to request queue
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(jsonObjReq);

    }


    /**
     * Rebuilt from scratch on every bank-list response: both lists are cleared before the request
     * is sent and again when the response arrives.
     */
    List<BankDetailsModel> bankDetailsList = new ArrayList<BankDetailsModel>();
    List<String> bankNameList = new ArrayList<String>();


    private void getBankList() {
        bankDetailsList.clear();
        bankNameList.clear();

        // The bank list reuses the per-mode endpoint with the mode fixed to Bank.
        String URL1 = Constant.BASE_URL + "api/v1//paymentDetailsByModeID?mode=Bank";
        final   StringRequest jsonObjReq = new StringRequest(Request.Method.POST, URL1,
                response -> {
                    bankDetailsList.clear();
                    bankNameList.clear();
                    try {
                        JSONArray array = new JSONArray(response);
                        JSONObject object = array.getJSONObject(0);
                        String status= object.getString("status");
                        String message= object.getString("message");
                        String datatype= object.getString("datatype");

                        if (status.equals("true")){
                            if (object != null) {
                                JSONArray jsonArray = object.getJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    Log.e(TAG, "Array object : " + jsonObject.toString());

                                    BankDetailsModel bankDetailsModel=new BankDetailsModel();
                                    bankDetailsModel.setBankID(jsonObject.getInt("bankID"));
                                    bankDetailsModel.setBankName(jsonObject.getString("BankName"));
                                    bankDetailsModel.setAccountName(jsonObject.getString("AccountName"));
                                    bankDetailsModel.setAccountNo(jsonObject.getString("AccountNo"));
                                    bankDetailsModel.setAccountType(jsonObject.getString("AccountType"));
                                    bankDetailsModel.setIFSC(jsonObject.getString("IFSC"));
                                    bankDetailsModel.setBranch(jsonObject.getString("Branch"));
                                    bankDetailsModel.setUpiID(jsonObject.getString("UpiID"));
                                    bankDetailsModel.setCreatedOn(jsonObject.getString("CreatedOn"));
                                    bankDetailsModel.setCreatedBy(jsonObject.getString("CreatedBy"));
                                    bankDetailsModel.setBankLogo(jsonObject.getString("BankLogo"));

                                    bankDetailsList.add(bankDetailsModel);

                                    // The four detail labels are filled from element 0 on every
                                    // pass, so they show the first bank in the response whatever
                                    // bank the spinner later selects.
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                                    BankName.setText(jsonObject1.getString("BankName"));
                                    accnumber.setText(jsonObject1.getString("AccountNo"));
                                    IFSCCode.setText(jsonObject1.getString("IFSC"));
                                    branchName.setText(jsonObject1.getString("Branch"));




                                    // bankDetailsList holds only the current record, because it is
                                    // cleared right after, so exactly one name is appended per
                                    // pass. With records A and B, the first pass gives [A] and the
                                    // second gives [A, B].
                                    for (BankDetailsModel Info : bankDetailsList) {
                                        bankNameList.add(Info.getBankName());
                                    }
                                    bankDetailsList.clear();

                                    // A new adapter is set on every pass, so after the loop the
                                    // spinner holds all names followed by the placeholder.
                                    spinnerAdapter adapter = new spinnerAdapter(getApplicationContext(), android.R.layout.simple_list_item_1);

                                    adapter.addAll(bankNameList);
                                    // The placeholder goes after the real names, and the selection
                                    // below uses the count taken after it was added.
                                    adapter.add("--Please Select Bank--");
                                    spinner_selectBank.setAdapter(adapter);


                                    spinner_selectBank.setSelection(adapter.getCount());

                                }
                            }

                        }else {
                            Constant.toast(getApplicationContext(),message);

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                },
                error -> {
                    Log.d(TAG, "Error : " + error.toString());

                }
        ) ;

        // Adding request to request queue
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(jsonObjReq);

    }




    /**
     * Same clear-and-rebuild pattern as the bank lists, filled by getPayModeList.
     */
    List<PaymentModeModel> paymentModeList = new ArrayList<PaymentModeModel>();
    List<String> paymentModeNameList = new ArrayList<String>();

    private void getPayModeList() {
        paymentModeList.clear();
        paymentModeNameList.clear();

        String URL = Constant.BASE_URL + "api/v1//paymentmodelist";
        final StringRequest jsonObjReq = new StringRequest(Request.Method.POST, URL,
                response -> {
                    paymentModeList.clear();
                    paymentModeNameList.clear();
                    try {
                        // Unlike the other two endpoints, this one answers with a single JSON
                        // object rather than an array.
                        JSONObject object = new JSONObject(response);
                        Log.e(TAG, "response : " + object.toString());
                        String status= object.getString("status");
                        String message= object.getString("message");

                        if (status.equals("true")){
                            JSONArray jsonArray = object.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                Log.e(TAG, "Array object : " + jsonObject.toString());

                                PaymentModeModel paymentModeModel=new PaymentModeModel();

                                // Only accounttype reaches the spinner. That text later becomes
                                // PamentModeName, the mode query and the paymode field of the
                                // request.
                                paymentModeModel.setBankname(jsonObject.getString("bankname"));
                                paymentModeModel.setAccounttype(jsonObject.getString("accounttype"));

                                paymentModeList.add(paymentModeModel);



                                // As in getBankList, paymentModeList holds one record at a time,
                                // so each pass appends exactly one name and a fresh adapter
                                // replaces the last one.
                                for (PaymentModeModel Info : paymentModeList) {
                                    paymentModeNameList.add(Info.getAccounttype());
                                }
                                paymentModeList.clear();

                                spinnerAdapter adapter = new spinnerAdapter(getApplicationContext(), android.R.layout.simple_list_item_1);

                                adapter.addAll(paymentModeNameList);
                                adapter.add("--Select Mode--");
                                spinner_paymentType.setAdapter(adapter);


                                spinner_paymentType.setSelection(adapter.getCount());

                            }
                        }else {
                            Constant.toast(getApplicationContext(),message);

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                },
                error -> {
                    Log.d(TAG, "Error : " + error.toString());

                }
        ) ;

        // Adding request to request queue
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(jsonObjReq);

    }


    // CHECKING THE FORM VALIDATION
    private boolean checkValidation() {
        // Checks run in a fixed order: amount, date, mode, saved name, saved mobile, then network.
        // The first failure sets an error or shows a toast and returns false, so only one problem
        // is reported at a time.
        String amount = _edtAmount.getText().toString();
        String date = _edtDate.getText().toString();
        String email=edt_addEmail.getText().toString();



        String name=QuickStartPreferences.getString(this, "name");
        String mobile=QuickStartPreferences.getString(this, "mobile");
         email=QuickStartPreferences.getString(this, "email");

        // Only emptiness is checked here, so any non-empty text passes this step.
        if (amount.equals("")) {
            _edtAmount.setError("Please Enter the amount");
            return false;
        } else if (date.equals("")) {
            _edtDate.setError("Please select the date");
            return false;
        }

        else if (PamentModeName == null || PamentModeName.equals("") || PamentModeName.equals("--Select Mode--")) {
            Constant.toast(getApplicationContext(),"please select the payment mode");
            return false;
        } else if (name.equals("") ) {
            Constant.toast(this, "Please update your name after that pay payment");
            return false;
        }else if (mobile.equals("") ) {
            Constant.toast(this, "Please update your mobile no after that pay payment");
            return false;
        }else{
            // When every field passes, the result is whatever the network check returns.
            return Constant.isNetworkAvailable(getApplicationContext());

        }

    }

    /**
     * Fills the date box with today in the form day / month / year, with two-digit day and month,
     * spaces around each slash and a trailing space.
     */
    public void currentDate() {
        Calendar calendar = Calendar.getInstance();

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd / MM / yyyy ");

        String currentDate = simpleDateFormat.format(calendar.getTime());


        _edtDate.setText(currentDate);
    }

    /**
     * The picker opens on today's date whatever the field already holds.
     */
    public void datePicker() {

        // Get Current Date
        Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog =new DatePickerDialog(AddFundActivity.this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        // monthOfYear is zero-based, hence the +1. This format has no padding or
                        // spaces, unlike currentDate, and the date is only checked for emptiness;
                        // it is not part of the request body.
                        String date = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year ;

                        _edtDate.setText(date);
                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Handles the toolbar home button the same way as the back arrow.
            case android.R.id.home:
                onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the progress dialog and then asks the dashboard endpoint for this user's figures,
     * identified by the saved trackid and UID. A new Retrofit client is built on every call.
     */
    private void DashboardApi() {
        progressDialog.show();

    /* Create handle for the RetrofitInstance interface*/
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(Constant.BASE_URL + "api/v1//")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create());
        Retrofit retrofit = builder.build();

        RequestInterface ri = retrofit.create(RequestInterface.class);

        // The network call runs on the io scheduler and its result is delivered on the main thread
        // so the views can be updated. The disposable is kept so onDestroy can cancel it.
        mCompositeDisposable.add(ri.dashboard(QuickStartPreferences.getString(getApplicationContext(), "trackid"),QuickStartPreferences.getString(getApplicationContext(), "UID"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this::handleResponse, this::handleError));

    }

    /**
     * The empty-data check comes before the status check, so an empty list shows "Data Not
     * Available" even when the status is true. On success the balance is taken from the element at
     * index 1 of the data list.
     */
    private void handleResponse(DashboardModel response) {

        progressDialog.hide();
        Log.e(TAG, "Dashboard response : " + response.getMessage().toString());
        if (response.getData().size() == 0) {
            Constant.Alertdialog(this, "Data Not Available", false);

        } else if (response.isStatus()) {
            ArrayList<DashboardDataModel> arrayList = response.getData();
            myFund.setText(arrayList.get(1).getValue());


        } else {
            Constant.Alertdialog(this, response.getMessage(), false);

        }
    }



    /**
     * Yes hands the captured values to manualAddFundApi. No just closes the dialog and leaves the
     * form as it is.
     */
    public void conform_order_fromUpi_dialogBox1(String name,String UPIId, String Email, String total_amount,String TransactionId) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setIcon(R.drawable.healtheasylogo);
        alert.setTitle(Html.fromHtml("<font color='#4B7BC4'>Conform Payment</font>"));
        alert.setMessage(Html.fromHtml("<font color='#4B7BC4'>Do you want to Add request for Add Fund?</font>"));
        alert.setPositiveButton(Html.fromHtml("<font color='#4B7BC4'>Yes</font>"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                manualAddFundApi(name,  UPIId,  Email,  total_amount, TransactionId);
            }

        });
        alert.setNegativeButton(Html.fromHtml("<font color='#4B7BC4'>No</font>"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });
        alert.create().show();

    }

    /**
     * Called for any error emitted by the dashboard stream, including failed parsing. It hides the
     * dialog and shows one generic message.
     */
    private void handleError(Throwable response) {

        progressDialog.hide();
        Constant.toast(this, "Server Error");
    }


    /**
     * Builds a custom alert from the customdailog_alert layout. The success flag swaps in the
     * success icon and hides the title. Pressing OK returns to HomeActivity and closes this
     * screen.
     */
    public void Alertdialog(Activity activity, String message, boolean success) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View dialoglayout = inflater.inflate(R.layout.customdailog_alert, null);
        ImageView iv_failed = (ImageView) dialoglayout.findViewById(R.id.iv_customDailogBox_image);
        Button dialogButton = (Button) dialoglayout.findViewById(R.id.btn_customDailogBox_ok);
        TextView tv_message = (TextView) dialoglayout.findViewById(R.id.tv_customDailogBox_description);
        TextView tv_title = (TextView) dialoglayout.findViewById(R.id.tv_customDailogBox_title);
        if (success) {
            iv_failed.setImageResource(R.drawable.ic_success);
            tv_title.setVisibility(View.GONE);
        } else {
            tv_title.setVisibility(View.VISIBLE);
        }
        tv_message.setText(message);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(dialoglayout);
        builder.setCancelable(true);
        final AlertDialog dialog = builder.create();
        // The width and height are raw pixel values for the dialog window, not dp.
        dialog.getWindow().setLayout(150, 200);
        dialog.show();
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

                Intent intent = new Intent(AddFundActivity.this, HomeActivity.class);
                // CLEAR_TOP removes any activities above an existing HomeActivity, and finish
                // removes this screen so back does not return to it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();

            }
        });
    }


    /************************************************PermisionAndro6+*****************/


    public static boolean hasPermissions(Context context, String... permissions) {
        // Below Android M, or when the context or the array is null, this returns true without
        // checking. Otherwise it returns false at the first permission not yet granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PEQUEST_CODE:
                // An empty results array, which arrives when the request is interrupted, does
                // nothing at all.
                if (grantResults.length > 0) {
                    // The indexes follow the order of PERMISSIONS. All three must be granted
                    // before the chooser opens.
                    boolean cameraPermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean readExternalFile = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    boolean writeExternalFile = grantResults[2] == PackageManager.PERMISSION_GRANTED;

                    if (cameraPermission && readExternalFile && writeExternalFile) {


                        selectPhoto();

                    } else {
                        // Falls back to the content root when the view field is null, so the
                        // snackbar always has a parent to attach to.
                        Snackbar.make(view != null ? view : findViewById(android.R.id.content), "Permission Denied", Snackbar.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }


    /**
     * Second-stage check, run after checkValidation: the transaction id must be non-empty and a
     * screenshot must be decoded, and then the network check decides.
     */
    private boolean checkValidation1() {

        if (edt_transactionid.getText().toString().equals("")) {
            edt_transactionid.setError("Please Enter the transaction Id");
            return false;
        } else if (bitmapChooseFile == null) {
            Constant.toast(this, "please choose the file");
            return false;
        } else {
            return Constant.isNetworkAvailable(this);
        }
    }

    /**
     * Forgets the decoded screenshot and restores the placeholder picture, so checkValidation1
     * fails until a new image is chosen.
     */
    public void clearView() {
        bitmapChooseFile = null;
        _ivChooseFile.setImageResource(R.drawable.photos);


    }

    /**
     * Only the gallery entry does anything. Cancel just closes the list, because the click handler
     * has no branch for it.
     */
    private void selectPhoto() {
        final CharSequence[] items = {"Choose from Gallery",
                "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Choose from Gallery")) {
                    doTakeGallery();
                }
            }
        });

        builder.create().show();
    }

    private void doTakeGallery() {
        // Request code 101 tells onActivityResult that the result is a gallery pick carrying a
        // content Uri in its data.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("vnd.android.cursor.dir/image");
        startActivityForResult(intent, 101);
    }

    /**
     * On Android N and later, a FileProvider content Uri with the package name plus ".provider" as
     * authority is handed to the camera, and request 102 decodes that Uri directly. On older
     * versions a file Uri is used with request 100, which leads to the crop step.
     */
    private void doTakePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String photoPath = BitmapUtils.getTempFolderPath() + "photo_temp.jpg";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            _imageCaptureUri = FileProvider.getUriForFile(
                    this,
                    this.getPackageName() + ".provider",
                    new File(photoPath));
            intent.putExtra(MediaStore.EXTRA_OUTPUT, _imageCaptureUri);
            startActivityForResult(intent, 102);

        } else {
            _imageCaptureUri = Uri.fromFile(new File(photoPath));
            intent.putExtra(MediaStore.EXTRA_OUTPUT, _imageCaptureUri);
            startActivityForResult(intent,
                    100);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intData) {
        super.onActivityResult(requestCode, resultCode, intData);


        // On Android N and later there is no crop step: the gallery result (101) or the camera
        // result (102) is decoded straight from _imageCaptureUri into bitmapChooseFile and shown
        // in the preview.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (requestCode == 101) {
                if (resultCode == RESULT_OK) {
                    // The gallery returns the picked image's Uri in the result data, and it
                    // replaces the field so the decode below reads it.
                    _imageCaptureUri = intData.getData();

                    try {
                        File file = BitmapUtils.getOutputMediaFile(this);
                        InputStream inputstrem = getContentResolver().openInputStream(_imageCaptureUri);
                        Bitmap bitmap = BitmapFactory.decodeStream(inputstrem, null, new BitmapFactory.Options());
                        bitmapChooseFile = bitmap;
                        _ivChooseFile.setImageBitmap(bitmap);
                        inputstrem.close();
                        _photoPath = file.getAbsolutePath();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (requestCode == 102) {
                if (resultCode == RESULT_OK) {
                    try {
                        File file = BitmapUtils.getOutputMediaFile(this);
                        InputStream inputstrem = getContentResolver().openInputStream(_imageCaptureUri);
                        Bitmap bitmap = BitmapFactory.decodeStream(inputstrem, null, new BitmapFactory.Options());
                        bitmapChooseFile = bitmap;
                        _ivChooseFile.setImageBitmap(bitmap);
                        inputstrem.close();
                        _photoPath = file.getAbsolutePath();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            // A cancelled camera or gallery leaves nothing to crop.
            if (resultCode != RESULT_OK) return;
            // Before Android N, both the camera result (100) and the gallery result (101) go to a
            // crop activity, and its result comes back as 102.
            switch (requestCode) {
                case 100:
                case 101:
                    // Only a gallery result carries a Uri in its data; for a camera result the Uri
                    // set earlier by doTakePhoto is used.
                    if (requestCode == 101 && resultCode == RESULT_OK) {
                        _imageCaptureUri = intData.getData();
                    }

                    try {

                        _photoPath = BitmapUtils.getRealPathFromURI(this, _imageCaptureUri);

                        Intent intent = new Intent("com.android.camera.action.CROP");
                        intent.setDataAndType(_imageCaptureUri, "image/*");
                        intent.putExtra("crop", true);
                        intent.putExtra("scale", true);
                        // Requests a square 256 by 256 crop with a 1:1 aspect ratio.
                        intent.putExtra("outputX", 256);
                        intent.putExtra("outputY", 256);
                        intent.putExtra("aspectX", 1);
                        intent.putExtra("aspectY", 1);
                        intent.putExtra("noFaceDetection", true);
                        // Case 102 reads back the file from its own call to getOutputMediaFile, so
                        // both calls must yield the same path for the cropped image to be found.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(BitmapUtils.getOutputMediaFile(this)));

                        startActivityForResult(intent, 102);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 102:
                    if (resultCode == RESULT_OK) {
                        try {

                            File file = BitmapUtils.getOutputMediaFile(this);
                            InputStream inputstrem = getContentResolver().openInputStream(Uri.fromFile(file));
                            Bitmap bitmap = BitmapFactory.decodeStream(inputstrem, null, new BitmapFactory.Options());
                            bitmapChooseFile = bitmap;
                            _ivChooseFile.setImageBitmap(bitmap);
                            inputstrem.close();
                            _photoPath = file.getAbsolutePath();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Compresses at JPEG quality 60 and Base64-encodes with DEFAULT flags, which add line breaks
     * to the output. A null bitmap throws here, which the callers avoid by validating
     * bitmapChooseFile first.
     */
    public String getStringImage(Bitmap bitmapImage) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmapImage.compress(Bitmap.CompressFormat.JPEG, 60, byteArrayOutputStream);
        byte[] imageBytes = byteArrayOutputStream.toByteArray();
        String encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);
        return encodedImage;
    }


    /**
     * Sends the fund request built from saved ids, the form values and the selected mode. The
     * name, upiId and email arguments do not appear in the body built here.
     */
    private void manualAddFundApi(String name,String upiId,String email,String amount,String transId) {


        progressDialog.show();
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(Constant.BASE_URL + "api/v1//")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create());
        Retrofit retrofit = builder.build();

        RequestInterface ri = retrofit.create(RequestInterface.class);

        // bankid is always "0", and remarks is a fixed text. The no, orderid and sponserid fields
        // are sent empty, and the image always goes under the file name temp.jpg.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("trackid", QuickStartPreferences.getString(getApplicationContext(), "trackid"));
            jsonObject.put("UID",QuickStartPreferences.getString(getApplicationContext(), "UID"));
            jsonObject.put("amount", amount);
            jsonObject.put("paymode", PamentModeName);
            jsonObject.put("bankid", "0");
            jsonObject.put("transid", transId);
            jsonObject.put("remarks", "fund request");
            jsonObject.put("no", "");
            jsonObject.put("orderid", "");
            jsonObject.put("sponserid", "");
            // bitmapChooseFile is non-null here because the confirmation dialog is reachable only
            // after checkValidation1 has passed.
            jsonObject.put("image",getStringImage(bitmapChooseFile));
            jsonObject.put("filename","temp.jpg");

        } catch (JSONException e) {
            e.printStackTrace();
        }



        // The JSON is sent as a raw application/json body. Retrofit on Android runs these
        // callbacks on the main thread, so the views can be touched directly.
        Call<CheckStatusModel> call = ri.addFund(RequestBody.create(MediaType.parse("application/json"), jsonObject.toString()));
        call.enqueue(new Callback<CheckStatusModel>() {
            @Override
            public void onResponse(Call<CheckStatusModel> call, Response<CheckStatusModel> response) {
                Log.e(TAG, "response : " + PamentModeName.toString());

                // isSuccessful means an HTTP 2xx status. Other codes show "Server Error" and hide
                // both detail layouts.
                if (response.isSuccessful()) {
                    progressDialog.show();

                    CheckStatusModel model = response.body();

                    // The body's status decides between acceptance and rejection. Both branches
                    // hide the dialog and the bank and QR layouts, so the user must pick a mode
                    // again to see the details.
                    if (model.isStatus()) {
                        progressDialog.hide();
                        banklayout.setVisibility(View.GONE);
                        QRlayout.setVisibility(View.GONE);
                        Log.e(TAG, "Add Fund response : " + model.getMessage().toString());
                        Constant.toast(AddFundActivity.this, model.getMessage());

                        // A successful request clears the amount, email and transaction id fields
                        // and drops the chosen picture, so the next request needs a new one.
                        _edtAmount.setText("");
                        edt_addEmail.setText("");
                        edt_transactionid.setText("");

                        clearView();



                        } else {
                        progressDialog.hide();
                        banklayout.setVisibility(View.GONE);
                        QRlayout.setVisibility(View.GONE);
                        Constant.Alertdialog(AddFundActivity.this, model.getMessage(), false);
                    }
                } else {
                    progressDialog.hide();
                    banklayout.setVisibility(View.GONE);
                    QRlayout.setVisibility(View.GONE);
                    Constant.toast(AddFundActivity.this, "Server Error");
                }
            }

            @Override
            public void onFailure(Call<CheckStatusModel> call, Throwable t) {
                progressDialog.hide();
                Constant.toast(AddFundActivity.this, "Network Connection Problem");
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Clearing disposes the dashboard subscription, so handleResponse cannot touch views after
        // the activity is gone. It runs before super.onDestroy.
        mCompositeDisposable.clear();
        super.onDestroy();
    }
}
