/*
 * Lets a signed-in user request a manual wallet top-up: it shows the current balance, collects an
 * amount, date, email, transaction id and a payment screenshot, and posts them to the server.
 * onCreate binds the UPI text view and hands off to initialization, which wires the form, fills in
 * today's date and starts DashboardApi, whose handleResponse writes the balance. The screenshot
 * arrives through selectPhoto, doTakeGallery and onActivityResult, which keep the decoded Bitmap
 * in bitmapChooseFile. Submitting runs checkValidation, then checkValidation1 when checkMode is
 * "1", asks for confirmation, and manualAddFundApi sends the Base64 image with the other fields.
 */
package com.FenleBex.Activity;

import static android.content.ContentValues.TAG;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ClipboardManager;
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
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.FenleBex.Compressor_Imge.BitmapUtils;
import com.FenleBex.Constant.Constant;
import com.FenleBex.Constant.QuickStartPreferences;
import com.FenleBex.Interface.RequestInterface;
import com.FenleBex.Model.CheckStatusModel;
import com.FenleBex.Model.DashboardDataModel;
import com.FenleBex.Model.DashboardModel;
import com.FenleBex.R;
import com.FenleBex.api_call.MyProgressDialog;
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

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Callbacks share state through fields: the radio group sets checkMode and the submit button reads
 * it, onActivityResult sets bitmapChooseFile and validation and upload read it, and
 * _imageCaptureUri carries an image location from one activity result to the crop step.
 */
public class AddFundActivity1 extends AppCompatActivity {
    private View view;

    String TransactionId;
    ImageView _ivChooseFile, imageView;
    TextView _btnChooseFile,upiId;
    RadioGroup _rgPaymentMode;
    EditText _edtAmount, _edtDate, edt_transactionid;
    RadioButton _rbUsingBank, _rbUsingPaytm, _rbUsingPhonePe;
    TextView myFund, _tvBalance;
    Button _btnProcess;
    String MyFund;
    /**
     * Null until an image is decoded in onActivityResult; while null, checkValidation1 fails, and
     * clearView sets it back to null after a successful request.
     */
    Bitmap bitmapChooseFile;
    /**
     * All three must be granted before the picker opens; onRequestPermissionsResult reads
     * grantResults by index 0, 1 and 2 in this same order.
     */
    String[] PERMISSIONS = {android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Holds the camera output location set in doTakePhoto or the gallery result, and is read again
     * when the camera or crop result comes back.
     */
    private Uri _imageCaptureUri;
    String _photoPath;
    /**
     * Request code for the permission prompt only; image results use the separate codes 100, 101
     * and 102.
     */
    public static final int MY_PEQUEST_CODE = 123;
    String orderId = "", trackid = "", total_amount = "";
    /**
     * checkMode stays null until the bank option is chosen, and the submit handler sends a request
     * only when it is "1".
     */
    String checkMode, Email, UPI, UPIId;
    EditText  edt_addEmail;
    LinearLayout uploadScreenshotlayout,paymetmodelayout;
    String checkMode1, CurrentEwallet;
    /**
     * Collects the dashboard subscription so onDestroy can clear it.
     */
    CompositeDisposable mCompositeDisposable;
     private int total_walletAmount = 0;
     private String walletAmount = "";
    MyProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_fund1);
        mCompositeDisposable = new CompositeDisposable();
        // Built with the application context rather than the activity; the dashboard call and the
        // fund request both show and hide it.
        progressDialog = new MyProgressDialog(getApplicationContext());

        upiId = (TextView) findViewById(R.id.upiId);
        imageView = (ImageView) findViewById(R.id.arrow);
        // Setup onClick Listener
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();

            }
        });

        upiId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CopyUPIID();
            }
        });

        // Captured once at creation; the submit handler reads the text view again, so the value
        // used is the text shown at submit time.
        UPIId = upiId.getText().toString();

        // Must run after setContentView, because every view lookup in initialization depends on
        // the inflated layout.
        initialization();
    }

    public void initialization() {
        // Stored in a field here, while the requests read trackid from preferences again when they
        // are built.
        trackid = QuickStartPreferences.getString(getApplicationContext(), "trackid");

        myFund = (TextView) findViewById(R.id.tv_addMoneyFragment_balance);
        _ivChooseFile = (ImageView) findViewById(R.id.iv_confirmPaymentActivity_chooseFile);
        _btnChooseFile = (TextView ) findViewById(R.id.btn_confirmPaymentActivity_chooseFile);
        _rgPaymentMode = (RadioGroup) findViewById(R.id.rg_addMoneyFragment_paymentMode);
        _rbUsingBank = (RadioButton) findViewById(R.id.rb_addMoneyFragment_usingBank);
        _rbUsingPaytm = (RadioButton) findViewById(R.id.rb_addMoneyFragment_usingPaytem);
        _rbUsingPhonePe = (RadioButton) findViewById(R.id.rb_addMoneyFragment_usingPhonePe);
        // Bound to the same view id as myFund, so both fields refer to one view; handleResponse
        // writes the balance through myFund.
        _tvBalance = (TextView) findViewById(R.id.tv_addMoneyFragment_balance);
        _edtAmount = (EditText) findViewById(R.id.edt_addMoneyFragment_amount);
        _edtDate = (EditText) findViewById(R.id.edt_addMoneyFragment_date);
        edt_transactionid = (EditText) findViewById(R.id.edt_transactionid);
        edt_addEmail = (EditText) findViewById(R.id.edt_addEmail);
        uploadScreenshotlayout = (LinearLayout) findViewById(R.id.uploadScreenshotlayout);


        // Prefilled from the stored profile; a successful request empties it.
        edt_addEmail.setText(QuickStartPreferences.getString(getApplicationContext(), "email"));

        _btnProcess = (Button) findViewById(R.id.btn_addMoneyFragment_process);

        // The image chooser opens at once only when every permission is granted; otherwise the
        // prompt is shown, and onRequestPermissionsResult opens the chooser after a full grant.
        _btnChooseFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!hasPermissions(AddFundActivity1.this, PERMISSIONS)) {
                    ActivityCompat.requestPermissions(AddFundActivity1.this, PERMISSIONS, MY_PEQUEST_CODE);
                } else {
                    selectPhoto();
                }

            }
        });


        // Runs the general checks first, then the bank-mode checks, and only then the confirmation
        // dialog; any failed check stops here with its message.
        _btnProcess.setOnClickListener(view ->  {

            if (checkValidation()) {

                // Only the bank mode leads to a request, because it is the one that needs the
                // transaction id and screenshot that checkValidation1 checks.
                if (checkMode == "1") {
                    if (checkValidation1()) {

                        String Name = QuickStartPreferences.getString(getApplicationContext(), "name");
                        String MobileNumber = QuickStartPreferences.getString(getApplicationContext(), "mobile");

                        // Values are trimmed and passed on as text; the amount is not parsed into
                        // a number here.
                        total_amount = _edtAmount.getText().toString().trim();
                        Email = edt_addEmail.getText().toString().trim();
                        UPIId  = upiId.getText().toString();
                        TransactionId = edt_transactionid.getText().toString().trim();
                        conform_order_fromUpi_dialogBox1(Name, UPIId, Email, total_amount, TransactionId);

                        // The button is hidden as soon as the confirmation dialog opens. It comes
                        // back when the user answers No or when manualAddFundApi gets any answer.
                        _btnProcess.setVisibility(View.GONE);
                    }
                } else {

                    String Name = QuickStartPreferences.getString(getApplicationContext(), "name");
                    String MobileNumber = QuickStartPreferences.getString(getApplicationContext(), "mobile");
                }
            }
        });

        _rgPaymentMode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                // Only the bank option is handled: picking another option afterwards leaves
                // checkMode and the upload layout as they were.
                if (i == R.id.rb_addMoneyFragment_usingBank) {
                    checkMode = "1";
                    uploadScreenshotlayout.setVisibility(View.VISIBLE);

                }

            }
        });

        // Filling in today's date means the date check passes without the picker ever being
        // opened.
        currentDate();

        // Starts the balance fetch as soon as the form is wired.
        DashboardApi();
        // The picker overwrites the text written by currentDate.
        _edtDate.setOnClickListener(view -> datePicker());
    }

    /**
     * Copies whatever the UPI text view shows at the time of the tap and confirms with a short
     * toast.
     */
    private void CopyUPIID() {
        ClipboardManager clipboard = (ClipboardManager)getApplicationContext(). getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(upiId.getText());
        Toast.makeText(getApplicationContext(), "Copied", Toast.LENGTH_SHORT).show();
    }

    /**
     * Checks run in order and the first failure reports and returns false; with an empty amount
     * and a filled date, for example, only the amount error is set. Name and mobile come from the
     * stored profile, not from the form.
     */
    private boolean checkValidation() {
        String amount = _edtAmount.getText().toString();
        String date = _edtDate.getText().toString();
        String email = edt_addEmail.getText().toString();
        String Name = QuickStartPreferences.getString(AddFundActivity1.this, "name");
        String MobileNumber = QuickStartPreferences.getString(AddFundActivity1.this, "mobile");
        String UserEmail = QuickStartPreferences.getString(AddFundActivity1.this, "email");

        if (TextUtils.equals(amount, "")) {
            _edtAmount.setError("Please Enter the amount");
            return false;
        } else if (TextUtils.equals(date, "")) {
            _edtDate.setError("Please select the date");
            return false;
        } else if (_rgPaymentMode.getCheckedRadioButtonId() == -1) {
            Constant.toast(getApplicationContext(), "please select the payment mode");
            return false;
        } else if (Name.equals("")) {
            Constant.toast(AddFundActivity1.this, "Please update your name after that pay payment");
            return false;
        } else if (MobileNumber.equals("")) {
            Constant.toast(AddFundActivity1.this, "Please update your mobile no after that pay payment");
            return false;
        }
        // The network check comes last and returns false when offline, with no message shown by
        // this method.
        if (Constant.isNetworkAvailable(getApplicationContext())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Writes today's date with the pattern "dd / MM / yyyy ", which gives zero-padded day and
     * month, spaced slashes and a trailing space.
     */
    public void currentDate() {
        Calendar cdate = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd / MM / yyyy ");
        String cDate = sdf.format(cdate.getTime());
        _edtDate.setText(cDate);

    }

    /**
     * The picker opens on today's date, and its chosen date replaces the field text in a different
     * format from currentDate.
     */
    public void datePicker() {
        // Get Current Date
        Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(AddFundActivity1.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {

                // The picker month is zero-based, hence the plus one; there is no zero padding, so
                // day 5 of month index 2 becomes "5/3/" followed by the year.
                String date = dayOfMonth + "/" + (month + 1) + "/" + year;

                _edtDate.setText(date);
            }
        }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    /**
     * The toolbar home button behaves like the back key; every other item goes to the default
     * handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Builds a Retrofit client with the RxJava2 adapter and Gson, then calls dashboard with
     * trackid and UID from preferences. The request runs on the io scheduler, the result is
     * delivered on the main thread, and the subscription joins mCompositeDisposable.
     */
    private void DashboardApi() {
        progressDialog.showProgDialog();
        RequestInterface requestInterface = new Retrofit.Builder()
                .baseUrl(Constant.BASE_URL + "api/v1//")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(RequestInterface.class);
        mCompositeDisposable.add(requestInterface.dashboard(
                QuickStartPreferences.getString(getApplicationContext(), "trackid"),
                QuickStartPreferences.getString(getApplicationContext(), "UID")
       ).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this:: handleResponse, this::handleError));
    }

    /**
     * The empty-list check comes before the status check, so an empty list never reaches get(1). A
     * true status shows the value of the entry at index 1 as the balance, which needs at least two
     * entries; a false status shows the server message.
     */
    private void handleResponse(DashboardModel dashboardModel) {
        progressDialog.hideProgDialog();
        Log.e(TAG, "Dashboard response : " + dashboardModel.getMessage().toString());
        if (dashboardModel.getData().size() == 0) {
            Constant.Alertdialog(AddFundActivity1.this, "Data Not Available", false);
        } else if (dashboardModel.isStatus()) {

            ArrayList<DashboardDataModel> arrayList = dashboardModel.getData();
            myFund.setText(arrayList.get(1).getValue());

        } else {
            Constant.Alertdialog(AddFundActivity1.this, dashboardModel.getMessage(), false);
        }
    }

    /**
     * Yes passes the captured values to manualAddFundApi; No brings the submit button back.
     * Cancelling the dialog without pressing either button triggers neither listener.
     */
    public void conform_order_fromUpi_dialogBox1(String Name, String UPIId, String Email, String total_amount, String TransactionId) {

        AlertDialog.Builder builder = new AlertDialog.Builder(AddFundActivity1.this);
        builder.setIcon(R.drawable.healtheasylogo);
        // Html.fromHtml is used so the title, message and buttons can carry the font colour.
        builder.setTitle(Html.fromHtml("<font color='#4B7BC4'>Conform Payment</font>"));
        builder.setMessage(Html.fromHtml("<font color='#4B7BC4'>Do you want to Add request for Add Fund?</font>"));

        builder.setPositiveButton(Html.fromHtml("<font color='#4B7BC4'>Yes</font>"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                manualAddFundApi(Name, UPIId, Email, total_amount, TransactionId);
            }
        });

        builder.setNegativeButton(Html.fromHtml("<font color='#4B7BC4'>No</font>"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                _btnProcess.setVisibility(View.VISIBLE);
            }
        });
        android.app.AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }

    /**
     * Handles a failed dashboard call: the progress dialog is hidden and a generic toast is shown,
     * and the balance view keeps its layout text.
     */
    private void handleError(Throwable t) {
        progressDialog.hideProgDialog();
        Constant.toast(AddFundActivity1.this, "Server Error");
    }
    /**
     * Builds a custom alert from customdailog_alert: success shows the success image and hides the
     * title, failure shows the title. The OK button dismisses it and returns to HomeActivity.
     */
    public void Alertdialog(Activity activity, String message, boolean success) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View alertLayout = inflater.inflate(R.layout.customdailog_alert, null);
        ImageView iv_customDailogBox_image = (ImageView) alertLayout.findViewById(R.id.iv_customDailogBox_image);
        Button btn_customDailogBox_ok = (Button) alertLayout.findViewById(R.id.btn_customDailogBox_ok);
        TextView tv_customDailogBox_description = (TextView) alertLayout.findViewById(R.id.tv_customDailogBox_description);
        TextView tv_customDailogBox_title = (TextView) alertLayout.findViewById(R.id.tv_customDailogBox_title);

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
        // Sizes the dialog window in pixels before it is shown.
        dialog.getWindow().setLayout(150, 200);
        dialog.show();


        btn_customDailogBox_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent(AddFundActivity1.this, HomeActivity.class);
                // CLEAR_TOP returns to an existing HomeActivity and removes the activities above
                // it, and finish closes this screen as well.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();

            }
        });

    }

    /**
     * Returns true below Android M, where permissions are granted at install, and also when the
     * context or the list is null; otherwise one missing grant returns false.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Reacts only to this screen's request code; the picker opens after all three grants and a
     * snackbar reports a denial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == MY_PEQUEST_CODE) {
            // An empty result, as when the prompt is interrupted, leaves the screen unchanged.
            if (grantResults.length > 0) {

                boolean cameraPermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                boolean readExternalFile = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                boolean writeExternalFile = grantResults[2] == PackageManager.PERMISSION_GRANTED;

                if (cameraPermission && readExternalFile && writeExternalFile) {
                    selectPhoto();
                } else {

                    Snackbar.make(findViewById(android.R.id.content), "Permission Denied", Snackbar.LENGTH_SHORT).show();
                }
            }
        }
    }
    /**
     * Needs a transaction id, a chosen image and a network connection, checked in that order, with
     * the first failure reported.
     */
    private boolean checkValidation1() {

        if (TextUtils.equals(edt_transactionid.getText().toString(), "")) {
            edt_transactionid.setError("Please Enter the transaction Id");
            return false;
        } else if (bitmapChooseFile == null) {
            Constant.toast(AddFundActivity1.this, "please choose the file");
            return false;
        } else if (Constant.isNetworkAvailable(AddFundActivity1.this)) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * Resets the image state after a successful request, so the next request needs a new
     * screenshot.
     */
    public void clearView() {
        bitmapChooseFile = null;
        _ivChooseFile.setImageResource(R.drawable.photos);
    }

    /**
     * Offers two items: index 0 opens the gallery, while Cancel or tapping outside does nothing.
     */
    private void selectPhoto() {
        final String[] items = {"Choose from Gallery", "Cancel"};
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(AddFundActivity1.this);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (item == 0) {
                    doTakeGallery();
                }
            }
        });
        builder.create().show();
    }

    /**
     * Picks an image from the gallery under request code 101, which both SDK paths of
     * onActivityResult handle.
     */
    private void doTakeGallery() {
        Intent i = new Intent(Intent.ACTION_PICK);
        i.setType("vnd.android.cursor.dir/image");
        startActivityForResult(i, 101);
    }

    /**
     * From Android N on, a file URI handed to another app throws FileUriExposedException, so a
     * FileProvider URI is used, whose authority must match a provider declared as package name
     * plus ".provider". Newer devices return under code 102, older ones under 100.
     */
    private void doTakePhoto() {
        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String fullPath = BitmapUtils.getTempFolderPath() + "photo_temp.jpg";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            File file = new File(fullPath);
            _imageCaptureUri = FileProvider.getUriForFile(AddFundActivity1.this, getPackageName() + ".provider", file);
            i.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, _imageCaptureUri);
            startActivityForResult(i, 102);
        } else {
            _imageCaptureUri = Uri.fromFile(new File(fullPath));
            i.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, _imageCaptureUri);
            startActivityForResult(i, 100);
        }
    }

    /**
     * The SDK level picks the path: from Android N on, images are decoded directly, while older
     * devices first pass through the crop screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            switch (requestCode) {
                // A gallery pick on newer devices is decoded straight from the returned content
                // URI, with no crop.
                case 101:
                    if (resultCode == RESULT_OK) {
                        _imageCaptureUri = data.getData();
                        try {
                            // The output file only supplies _photoPath; the decoded image is not
                            // written to it here.
                            File out = BitmapUtils.getOutputMediaFile(AddFundActivity1.this);
                            InputStream imageStream = getContentResolver().openInputStream(_imageCaptureUri);
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            Bitmap myBitmap = BitmapFactory.decodeStream(imageStream, null, options);

                            bitmapChooseFile = myBitmap;
                            _ivChooseFile.setImageBitmap(myBitmap);
                            imageStream.close();
                            _photoPath = out.getAbsolutePath();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // On newer devices 102 is the camera result, read back through the FileProvider
                // URI that doTakePhoto stored in _imageCaptureUri.
                case 102:
                    if (resultCode == RESULT_OK) {
                        try {
                            File out = BitmapUtils.getOutputMediaFile(AddFundActivity1.this);
                            InputStream imageStream = getContentResolver().openInputStream(_imageCaptureUri);
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            Bitmap myBitmap = BitmapFactory.decodeStream(imageStream, null, options);

                            bitmapChooseFile = myBitmap;
                            _ivChooseFile.setImageBitmap(myBitmap);
                            imageStream.close();
                            _photoPath = out.getAbsolutePath();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        } else {
            // Cases 100 and 101 break out of the switch to reach the crop step below. Case 102 and
            // unknown codes return, so a crop result never starts another crop.
            // A cancelled camera or gallery leaves nothing to crop.
            if (resultCode != RESULT_OK) return;
            switch (requestCode) {
                // The camera already wrote to the file URI set in doTakePhoto, so only the crop
                // step is left.
                case 100:
                    break;
                case 101:
                    if (resultCode == RESULT_OK) {
                        // The picked image's URI replaces the stored one, so the crop step below
                        // works on it.
                        _imageCaptureUri = data.getData();
                    }
                    break;
                // On older devices 102 is the crop result, read from the file given by
                // getOutputMediaFile, the same call that set the crop output.
                case 102:
                    if (resultCode == RESULT_OK) {
                        try {
                            File out = BitmapUtils.getOutputMediaFile(AddFundActivity1.this);
                            InputStream imageStream = getContentResolver().openInputStream(Uri.fromFile(out));
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            Bitmap myBitmap = BitmapFactory.decodeStream(imageStream, null, options);

                            bitmapChooseFile = myBitmap;
                            _ivChooseFile.setImageBitmap(myBitmap);
                            imageStream.close();
                            _photoPath = out.getAbsolutePath();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return;
                default:
                    return;
            }
            // Camera and gallery results on older devices go through the crop screen
            try {
                // Records the source image path; a finished crop then replaces it with the crop
                // output path.
                _photoPath = BitmapUtils.getRealPathFromURI(AddFundActivity1.this, _imageCaptureUri);
                Intent intent = new Intent("com.android.camera.action.CROP");
                intent.setDataAndType(_imageCaptureUri, "image/*");
                intent.putExtra("crop", true);
                intent.putExtra("scale", true);
                // Asks for a square 256 by 256 crop.
                intent.putExtra("outputX", 256);
                intent.putExtra("outputY", 256);
                intent.putExtra("aspectX", 1);
                intent.putExtra("aspectY", 1);
                intent.putExtra("noFaceDetection", true);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(BitmapUtils.getOutputMediaFile(AddFundActivity1.this)));
                // Reuses code 102, which the older-device branch treats as the crop result.
                startActivityForResult(intent, 102);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Compresses to JPEG at quality 60 and Base64-encodes the bytes; the DEFAULT flag breaks the
     * text into lines. The bitmap must not be null, which checkValidation1 ensures before the
     * upload path is reached.
     */
    public String getStringImage(Bitmap bmp) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 60, baos);
        byte[] imageBytes = baos.toByteArray();
        String encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);
        return encodedImage;
    }

    /**
     * Builds a JSON body with the user keys, amount, transaction id and inline image, and posts it
     * with an enqueued Retrofit call whose callbacks run on the main thread.
     */
    private void manualAddFundApi(String name, String upiId, String email, String amount, String transactionId) {
        RequestInterface apiService = new Retrofit.Builder().baseUrl(Constant.BASE_URL + "api/v1//")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create()).build().create(RequestInterface.class);

        JSONObject mainJsonObject = new JSONObject();
        try {
            mainJsonObject.put("trackid", QuickStartPreferences.getString(getApplicationContext(), "trackid"));
            mainJsonObject.put("UID", QuickStartPreferences.getString(getApplicationContext(), "UID"));
            mainJsonObject.put("amount", amount);
            mainJsonObject.put("paymode", "");
            // paymode, bankid, remarks, no, orderid, sponserid and filename are sent with fixed
            // values.
            mainJsonObject.put("bankid", "0");
            mainJsonObject.put("transid",transactionId);
            mainJsonObject.put("remarks", "fund request");
            mainJsonObject.put("no", "");
            mainJsonObject.put("orderid", "");
            mainJsonObject.put("sponserid","");
            mainJsonObject.put("image", getStringImage(bitmapChooseFile));
            mainJsonObject.put("filename","temp.jpg");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body is sent as raw JSON with an application/json content type; this call is not
        // added to mCompositeDisposable.
        Call<CheckStatusModel> call = apiService.addFund(RequestBody.create(MediaType.parse("application/json"), mainJsonObject.toString())
        );
        call.enqueue(new Callback<CheckStatusModel>() {
            @Override
            public void onResponse(Call<CheckStatusModel> call, Response<CheckStatusModel> response) {
                progressDialog.showProgDialog();
                Log.e(TAG, "response : " + response.toString());
                // This pairs with the hide in the submit handler: any answer brings the button back.
                _btnProcess.setVisibility(View.VISIBLE);
                // A true status clears the amount, email, transaction id and image, so another
                // request needs new entries; a false status shows the server message, and an HTTP
                // error shows a generic toast.
                if (response.isSuccessful()) {
                    CheckStatusModel checkStatusModel = response.body();
                    if (checkStatusModel.isStatus()) {
                        progressDialog.hideProgDialog();
                        Log.e(TAG, "Add Fund response : " + checkStatusModel.getMessage().toString());
                        Constant.toast(AddFundActivity1.this, checkStatusModel.getMessage());
                        _edtAmount.setText("");
                        edt_addEmail.setText("");
                        edt_transactionid.setText("");
                        clearView();
                    } else {
                        progressDialog.hideProgDialog();
                        Constant.Alertdialog(AddFundActivity1.this, checkStatusModel.getMessage(), false);

                    }
                } else {
                    progressDialog.hideProgDialog();
                    Constant.toast(AddFundActivity1.this, "Server Error");
                }
            }

            @Override
            public void onFailure(Call<CheckStatusModel> call, Throwable t) {
                // A network failure brings the submit button back and reports a connection
                // problem, leaving the form as it was.
                progressDialog.hideProgDialog();
                _btnProcess.setVisibility(View.VISIBLE);
                Constant.toast(AddFundActivity1.this, "Network Connection Problem");
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Clearing drops the dashboard subscription, so a late result is not delivered to a
        // destroyed screen.
        mCompositeDisposable.clear();
        super.onDestroy();
    }
}
