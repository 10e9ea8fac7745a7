/*
 * Collects an Aadhar number, a PAN text and up to five images, then posts them to the server as
 * one JSON body. Each image button stores its slot (1 to 5) in checkImage, makes sure camera and
 * storage permissions are held, and opens a chooser that starts the camera or the gallery.
 * onActivityResult then decodes the returned image into that slot's bitmap and preview. Below API
 * 24, camera and gallery results first go through a system crop activity. Submitting validates the
 * form, Base64-encodes every slot into the JSON, sends it with Retrofit and clears the form when
 * the server replies with a body.
 */
package com.FenleBex.Activity;

import static android.content.ContentValues.TAG;

import android.Manifest;
import android.app.AlertDialog;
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
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.FenleBex.Compressor_Imge.BitmapUtils;
import com.FenleBex.Constant.Constant;
import com.FenleBex.Constant.Constant1;
import com.FenleBex.Constant.QuickStartPreferences;
import com.FenleBex.CustomProgressDialog;
import com.FenleBex.Interface.RequestInterface;
import com.FenleBex.Model.CheckStatusModel;
import com.FenleBex.R;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import io.reactivex.disposables.CompositeDisposable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class KycActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Requested and checked as one group. onRequestPermissionsResult reads the grant results by
     * position: index 0 is camera, 1 is read storage and 2 is write storage. Reordering this array
     * changes that mapping.
     */
    String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult to
     * recognise the answer to this request.
     */
    public static final int MY_PEQUEST_CODE = 123;
    CustomProgressDialog progressDialog;
    private CompositeDisposable mCompositeDisposable;
    /**
     * The view clicked last in onClick, kept so the permission-denied Snackbar has a view to
     * attach to.
     */
    private View view;
    TextInputLayout _tilPanNumber;
    ImageView imageView;
    EditText _edtAadharNumber,_edtPanNumber;
    TextView _btnSubmit;
    ImageView
            _ivPhoto,
            _ivIdProof,
            _ivAddressProof,
            _ivCheque,
            _ivAadharProof;
    Button
            _btnPhoto,
            _btnAddressProof,
            _btnIdProof,
            _btnbackAadhar,
            _btnCheque;

    /**
     * One bitmap per image slot, null while nothing is chosen. Slots 3 and 4 (_bitmapAddressProof
     * and _bitmapaadharback) must be non-null for checkValidation to pass. Any slot still null at
     * upload is sent as the noimage placeholder.
     */
    Bitmap
            _bitmapPhoto,
            _bitmapAddressProof,
            _bitmapIdProof,
            _bitmapCheque,
            _bitmapaadharback;

    /**
     * URI of the image currently being picked. doTakePhoto sets it to the camera output before the
     * camera starts, and the gallery result replaces it. decodeOptions and onActivityResult both
     * read it, so it must belong to the same pick as checkImage.
     */
    private Uri _imageCaptureUri;
    String _photoPath;
    /**
     * Slot that the next picked image fills: 1 photo, 2 id proof, 3 address proof, 4 Aadhar back,
     * 5 cheque. It stays 0 until a button is clicked. It keeps its value across the permission
     * request, so the chooser opened after a grant still fills the slot whose button was pressed.
     */
    int checkImage = 0;
    /**
     * Binds the views. The five image buttons share onClick below, submit calls uploadKycNetCall
     * directly, and the arrow acts as back.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kyc);
        imageView=(ImageView)findViewById(R.id.arrow);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        mCompositeDisposable = new CompositeDisposable();
        progressDialog=new CustomProgressDialog(this,R.drawable.custom_progress_layout);
        _btnPhoto = (Button) findViewById(R.id.btn_kycActivity_Photo);
        _btnIdProof = (Button) findViewById(R.id.btn_kycActivity_idProof);
        _btnAddressProof = (Button) findViewById(R.id.btn_kycActivity_addressProof);
        _btnbackAadhar = (Button) findViewById(R.id.btn_kycActivity_backAadhar);
        _btnCheque = (Button) findViewById(R.id.btn_kycActivity_cheque);
        _btnSubmit = (TextView) findViewById(R.id.btn_kycActivity_submit);

        _ivPhoto = (ImageView) findViewById(R.id.iv_kycActivity_Photo);
        _ivIdProof = (ImageView) findViewById(R.id.iv_kycActivity_idProof);
        _ivAddressProof = (ImageView) findViewById(R.id.iv_kycActivity_addressProof);
        _ivCheque = (ImageView) findViewById(R.id.iv_kycActivity_cheque);
        _ivAadharProof = (ImageView) findViewById(R.id.iv_kycActivity_backAadhar);
        _edtPanNumber = (EditText) findViewById(R.id.edt_kycActivity_PanNo);
        _edtAadharNumber = (EditText) findViewById(R.id.edt_kycActivity_AdharNo);

        _btnPhoto.setOnClickListener(this);
        _btnIdProof.setOnClickListener(this);
        _btnAddressProof.setOnClickListener(this);
        _btnbackAadhar.setOnClickListener(this);
        _btnCheque.setOnClickListener(this);
        _btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                        uploadKycNetCall();
            }
        });

    }

    /**
     * The toolbar home item acts as back. super still runs and its result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()==android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each image button records its slot before anything else. If permissions are missing, the
     * chooser is not shown here; it opens from onRequestPermissionsResult once all three
     * permissions are granted.
     */
    @Override
    public void onClick(View view) {
        this.view = view;

        switch (view.getId()) {
            case R.id.btn_kycActivity_Photo:
                checkImage = 1;


                if (!hasPermissions(this, PERMISSIONS)) {
                    ActivityCompat.requestPermissions(this, PERMISSIONS, MY_PEQUEST_CODE);
                } else {
                    selectPhoto();
                }
                break;
            case R.id.btn_kycActivity_idProof:
                checkImage = 2;

                if (!hasPermissions(this, PERMISSIONS)) {
                    ActivityCompat.requestPermissions(this, PERMISSIONS, MY_PEQUEST_CODE);
                } else {
                    selectPhoto();
                }

                break;
            case R.id.btn_kycActivity_addressProof:
                checkImage = 3;

                if (!hasPermissions(this, PERMISSIONS)) {
                    ActivityCompat.requestPermissions(this, PERMISSIONS, MY_PEQUEST_CODE);
                } else {
                    selectPhoto();
                }
                break;

            case R.id.btn_kycActivity_backAadhar:
                checkImage = 4;

                if (!hasPermissions(this, PERMISSIONS)) {
                    ActivityCompat.requestPermissions(this, PERMISSIONS, MY_PEQUEST_CODE);
                } else {
                    selectPhoto();
                }

                break;
            case R.id.btn_kycActivity_cheque:
                checkImage = 5;

                if (!hasPermissions(this, PERMISSIONS)) {
                    ActivityCompat.requestPermissions(this, PERMISSIONS, MY_PEQUEST_CODE);
                } else {
                    selectPhoto();
                }

                break;


            default:
                break;
        }
    }

    /**
     * Rules are checked in order and the first failure sets an error or shows a toast, then
     * returns false. Only the Aadhar field and image slots 3 and 4 are tested. When all of them
     * pass, the result is whatever Constant.isNetworkAvailable returns.
     */
    private boolean checkValidation() {
        String panNo = _edtPanNumber.getText().toString();
        String
                adharNo = _edtAadharNumber.getText().toString();

        if (adharNo.equals("")) {
            _edtAadharNumber.setError("Please enter the Aadhar number");
            _edtAadharNumber.requestFocus();
            return false;

        } else if (adharNo.length() < 12 || adharNo.length() > 12) {
            _edtAadharNumber.setError("Please enter valid Aadhar number");
            _edtAadharNumber.requestFocus();
            return false;

        } else if (_bitmapAddressProof == null) {
            Constant.toast(this, "please choose Aadhar front photo\n\t\t\t\t\t\tit's mandatory");
            return false;

        }else if (_bitmapaadharback == null) {
            Constant.toast(this, "please choose Aadhar back photo\n\t\t\t\t\t\tit's mandatory");
            return false;

        } else {

            // With no network this returns false without setting any error here.
            if (Constant.isNetworkAvailable(this)) {
                return true;
            }
            else {
                return false;
            }
        }
    }
    /**
     * Two-item chooser: position 0 opens the camera and any other position opens the gallery. The
     * picked image comes back through onActivityResult, which uses checkImage to know which slot
     * to fill.
     */
    private void selectPhoto() {


        String[] items = {"Take photo", "Choose from Gallery"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (item == 0) {
                    doTakePhoto();
                } else {
                    doTakeGallery();
                }
            }
        });
        builder.create().show();
    }

    /**
     * Gallery pick with request code 101. The chosen image's content URI arrives in
     * onActivityResult as data.getData().
     */
    private void doTakeGallery() {

        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("vnd.android.cursor.dir/image");
        startActivityForResult(intent, 101);
    }

    /**
     * Camera capture that writes the full-size photo to photo_temp.jpg in the BitmapUtils temp
     * folder, instead of returning a thumbnail in the result.
     */
    private void doTakePhoto() {

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String filePath = BitmapUtils.getTempFolderPath() + "photo_temp.jpg";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            _imageCaptureUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(filePath));
            intent.putExtra(MediaStore.EXTRA_OUTPUT, _imageCaptureUri);
            startActivityForResult(intent, 102);
        } else {

            _imageCaptureUri = Uri.fromFile(new File(filePath));
            intent.putExtra(MediaStore.EXTRA_OUTPUT, _imageCaptureUri);
            startActivityForResult(intent, 100);
        }
    }


    /**
     * Request codes mean different things by API level. On API 24 and later, 101 is a gallery pick
     * and 102 a camera capture, and both are decoded at once. Below API 24, 100 (camera) and 101
     * (gallery) are passed on to the crop activity, and 102 is the crop result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            switch (requestCode) {

                case 101:

                    if (resultCode == RESULT_OK) {

                        // The gallery's content URI replaces the camera URI, so decodeOptions and
                        // the decode below read the same image.
                        _imageCaptureUri = data.getData();

                        try {

                            // newFile only supplies _photoPath at the end. The pixels are read
                            // from _imageCaptureUri.
                            File newFile = BitmapUtils.getOutputMediaFile(this);

                            InputStream inputStream = getContentResolver().openInputStream(_imageCaptureUri);


                            // Sampled down, so that five photos fit in memory.
                            BitmapFactory.Options options = decodeOptions();

                            // Only the branch whose number equals checkImage decodes, so the
                            // stream is consumed once.
                            if(checkImage==1)
                            {
                                _bitmapPhoto = BitmapFactory.decodeStream(inputStream, null, options);
                                _ivPhoto.setImageBitmap(_bitmapPhoto);
                            }
                            // A null photo slot gets the noimage placeholder whichever slot was
                            // picked. Slots 2 and 5 below get the same treatment, but slots 3 and
                            // 4 do not. A failed decode into slot 1, 2 or 5 therefore also ends as
                            // the placeholder.
                            if(_bitmapPhoto==null)
                            {
                                _bitmapPhoto=BitmapFactory.decodeResource(getResources(),R.drawable.noimage);
                                _ivPhoto.setImageBitmap(_bitmapPhoto);
                            }
                            if(checkImage==2)
                            {
                                _bitmapIdProof = BitmapFactory.decodeStream(inputStream, null, options);
                                _ivIdProof.setImageBitmap(_bitmapIdProof);
                            }
                            if(_bitmapIdProof==null) {
                                _bitmapIdProof=BitmapFactory.decodeResource(getResources(),R.drawable.noimage);
                                _ivIdProof.setImageBitmap(_bitmapIdProof);
                            }
                            if(checkImage==3)
                            {
                                _bitmapAddressProof = BitmapFactory.decodeStream(inputStream, null, options);
                                _ivAddressProof.setImageBitmap(_bitmapAddressProof);

                            }

                            if(checkImage==4)
                            {
                                _bitmapaadharback = BitmapFactory.decodeStream(inputStream, null, options);
                                _ivAadharProof.setImageBitmap(_bitmapaadharback);

                            }

                            if(checkImage==5)
                            {
                                _bitmapCheque = BitmapFactory.decodeStream(inputStream, null, options);
                                _ivCheque.setImageBitmap(_bitmapCheque);

                            }

                            if(_bitmapCheque==null)
                            {
                                _bitmapCheque=BitmapFactory.decodeResource(getResources(),R.drawable.noimage);
                                _ivCheque.setImageBitmap(_bitmapCheque);
                            }
                            // If anything in the try block throws, the exception is only printed,
                            // and bitmaps and previews already assigned keep their new values.
                            inputStream.close();
                            _photoPath = newFile.getAbsolutePath();


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


                    break;

                // On API 24 and later this is the camera result. _imageCaptureUri still holds the
                // FileProvider URI from doTakePhoto, which the camera has written the photo to.
                case 102:

                    if (resultCode == RESULT_OK) {

                        try {

                            File newFile = BitmapUtils.getOutputMediaFile(this);

                            InputStream inputStream = getContentResolver().openInputStream(_imageCaptureUri);

                            // Sampled down, so that five photos fit in memory.
                            BitmapFactory.Options options = decodeOptions();


                            if(checkImage==1)
                            {
                                _bitmapPhoto = BitmapFactory.decodeStream(inputStream, null, options);
                                _ivPhoto.setImageBitmap(_bitmapPhoto);
                            }
                            if(_bitmapPhoto==null)
                            {
                                _bitmapPhoto=BitmapFactory.decodeResource(getResources(),R.drawable.noimage);
                                _ivPhoto.setImageBitmap(_bitmapPhoto);
                            }
                            if(checkImage==2)
                            {
                                _bitmapIdProof = BitmapFactory.decodeStream(inputStream, null, options);
                                _ivIdProof.setImageBitmap(_bitmapIdProof);

                            }
                            if(_bitmapIdProof==null) {
                                _bitmapIdProof=BitmapFactory.decodeResource(getResources(),R.drawable.noimage);
                                _ivIdProof.setImageBitmap(_bitmapIdProof);
                            }
                            if(checkImage==3)
                            {
                                _bitmapAddressProof = BitmapFactory.decodeStream(inputStream, null, options);
                                _ivAddressProof.setImageBitmap(_bitmapAddressProof);

                            }if(checkImage==4)
                            {
                                _bitmapaadharback = BitmapFactory.decodeStream(inputStream, null, options);
                                _ivAadharProof.setImageBitmap(_bitmapaadharback);

                            }
                            if(checkImage==5)
                            {
                                _bitmapCheque = BitmapFactory.decodeStream(inputStream, null, options);
                                _ivCheque.setImageBitmap(_bitmapCheque);

                            }
                            if(_bitmapCheque==null)
                            {
                                _bitmapCheque=BitmapFactory.decodeResource(getResources(),R.drawable.noimage);
                                _ivCheque.setImageBitmap(_bitmapCheque);
                            }

                            inputStream.close();
                            _photoPath = newFile.getAbsolutePath();



                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


                    break;
            }

        } else {

            // A cancelled camera or gallery leaves nothing to crop.
            if (resultCode != RESULT_OK) return;
            switch (requestCode) {

                // Camera result below API 24. _imageCaptureUri already points at photo_temp.jpg,
                // so nothing needs setting and control goes on to the crop step.
                case 100:

                    break;

                // Gallery result. Its URI becomes the crop source.
                case 101:

                    if (resultCode == RESULT_OK) {

                        _imageCaptureUri = data.getData();
                    }

                    break;

                // Crop result. The image is read from the file that BitmapUtils.getOutputMediaFile
                // names, which is the same call that set the crop's output, so the decode relies
                // on it returning that file again. Options are not sampled here because the crop
                // was asked for 256 x 256. The else-if chain fills only the picked slot, and no
                // placeholder goes into empty slots.
                case 102:

                    if (resultCode == RESULT_OK) {

                        try {

                            File newFile = BitmapUtils.getOutputMediaFile(this);

                            InputStream inputStream = getContentResolver().openInputStream(Uri.fromFile(newFile));

                            BitmapFactory.Options options = new BitmapFactory.Options();

                            if (checkImage == 1) {
                                _bitmapPhoto = BitmapFactory.decodeStream(inputStream, null, options);
                                _ivPhoto.setImageBitmap(_bitmapPhoto);
                            } else if (checkImage == 2) {
                                _bitmapIdProof = BitmapFactory.decodeStream(inputStream, null, options);
                                _ivIdProof.setImageBitmap(_bitmapIdProof);
                            } else if (checkImage == 3) {
                                _bitmapAddressProof = BitmapFactory.decodeStream(inputStream, null, options);
                                _ivAddressProof.setImageBitmap(_bitmapAddressProof);
                            } else if (checkImage == 4) {
                                _bitmapaadharback = BitmapFactory.decodeStream(inputStream, null, options);
                                _ivAadharProof.setImageBitmap(_bitmapaadharback);
                            } else if (checkImage == 5) {
                                _bitmapCheque = BitmapFactory.decodeStream(inputStream, null, options);
                                _ivCheque.setImageBitmap(_bitmapCheque);
                            }

                            inputStream.close();
                            _photoPath = newFile.getAbsolutePath();


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Returns so a crop result is not sent to the crop again.
                    return;

                default:
                    // Unknown request codes stop here, before the crop step.
                    return;
            }

            // Camera and gallery results are passed to the system crop activity, which returns with 102
            try {

                // _photoPath records the file path of the crop source, as BitmapUtils resolves it
                // from the URI.
                _photoPath = BitmapUtils.getRealPathFromURI(this, _imageCaptureUri);

                // The extras ask for a square region scaled to 256 x 256 px and skip face
                // detection. If no app handles this action, startActivityForResult throws
                // ActivityNotFoundException, the catch prints it, and no slot is filled.
                Intent intent = new Intent("com.android.camera.action.CROP");
                intent.setDataAndType(_imageCaptureUri, "image/*");
                intent.putExtra("crop", true);
                intent.putExtra("scale", true);
                intent.putExtra("outputX", 256);
                intent.putExtra("outputY", 256);
                intent.putExtra("aspectX", 1);
                intent.putExtra("aspectY", 1);
                intent.putExtra("noFaceDetection", true);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(BitmapUtils.getOutputMediaFile(this)));
                startActivityForResult(intent, 102);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Returns true only when every listed permission is granted. It also returns true below API
     * 23, where permissions are granted at install, and when context or permissions is null. An
     * empty array also returns true.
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
     * Only MY_PEQUEST_CODE is handled. An empty grantResults, as a cancelled request gives, does
     * nothing. The chooser opens only when all three permissions are granted; otherwise the
     * Snackbar attaches to the view stored by onClick.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {

            case MY_PEQUEST_CODE:

                if (grantResults.length > 0) {

                    boolean cameraAccepted = (grantResults[0] == PackageManager.PERMISSION_GRANTED);
                    boolean readAccepted = (grantResults[1] == PackageManager.PERMISSION_GRANTED);
                    boolean writeAccepted = (grantResults[2] == PackageManager.PERMISSION_GRANTED);

                    if (cameraAccepted && writeAccepted && readAccepted) {

                        selectPhoto();
                    } else {
                        Snackbar.make(view, "Permission Denied", Snackbar.LENGTH_LONG).show();
                    }
                }
                break;
        }
    }


    /**
     * Reads the picked image's size first, so that it is decoded under 2048 px on its long side
     * (the sample size is rounded down to a power of two).
     */
    private BitmapFactory.Options decodeOptions() throws IOException {
        // The bounds pass consumes its own stream, which is why the URI is opened again for the
        // real decode. With inJustDecodeBounds set, only outWidth and outHeight are filled and no
        // bitmap is returned.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream bounds = getContentResolver().openInputStream(_imageCaptureUri);
        BitmapFactory.decodeStream(bounds, null, options);
        bounds.close();
        // Example: a 4000 x 3000 photo gives 4000 / 1024 = 3, which the decoder rounds down to 2,
        // so the bitmap is 2000 x 1500. If the bounds pass fails, both sizes are -1, the division
        // gives 0, and max keeps the sample size at 1.
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 1024);
        // Cleared so the returned options decode pixels instead of repeating the bounds-only pass.
        options.inJustDecodeBounds = false;
        return options;
    }

    /**
     * Compresses at JPEG quality 60 and Base64-encodes the bytes. Base64.DEFAULT inserts a line
     * break every 76 output characters. A slot with no image sends the noimage placeholder, as the
     * pickers on API 24 and later fill it.
     */
    public String getStringImage(Bitmap bmp) {
        if (bmp == null) bmp = BitmapFactory.decodeResource(getResources(), R.drawable.noimage);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Base64 grows the data by a third: a 90,000-byte JPEG becomes 120,000 characters plus
        // line breaks, and that is the size each slot adds to the JSON.
        bmp.compress(Bitmap.CompressFormat.JPEG, 60, baos);
        byte[] imageBytes = baos.toByteArray();
        String encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);
        return encodedImage;
    }


    /**
     * Adds a watcher that clears the PAN field's error once the field holds any text. Each call
     * adds one more watcher.
     */
    public void removeError() {
        _edtPanNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (_edtPanNumber.getText().toString().length() > 0) {
                    _edtPanNumber.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Runs only when checkValidation passes. It shows the progress dialog, and every callback
     * branch hides it again. A Retrofit instance is built for each submission; Retrofit requires
     * baseUrl to end in '/', which the trailing slash meets.
     */
    private void uploadKycNetCall() {

        if (checkValidation()
        ) {
            progressDialog.show();
            Retrofit retrofit=new Retrofit.Builder()
                    .baseUrl(Constant.BASE_URL + "api/v1//")
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            RequestInterface requestInterfac= retrofit.create(RequestInterface.class);
            // Slot to key mapping: image is slot 1, panImg slot 2, idImg slot 3, addressImg slot
            // 4, chequeImg slot 5, and every file name is "temp.jpg". trackid and UID come from
            // QuickStartPreferences.
            JSONObject jsonObject = new JSONObject();

            try {
                jsonObject.put("trackid", QuickStartPreferences.getString(this, "trackid"));
                jsonObject.put("UID", QuickStartPreferences.getString(this, "UID"));
                jsonObject.put("pan", _edtPanNumber.getText().toString().trim());
                jsonObject.put("adharNumber", _edtAadharNumber.getText().toString().trim());
                jsonObject.put("image", getStringImage(_bitmapPhoto));
                jsonObject.put("filename", "temp.jpg");
                jsonObject.put("chequeImg", getStringImage(_bitmapCheque));
                jsonObject.put("chequeImgName", "temp.jpg");
                jsonObject.put("panImg", getStringImage(_bitmapIdProof));
                jsonObject.put("panImgName", "temp.jpg");
                jsonObject.put("idImg", getStringImage(_bitmapAddressProof));
                jsonObject.put("idImgName", "temp.jpg");
                jsonObject.put("addressImg", getStringImage(_bitmapaadharback));
                jsonObject.put("addressImgName", "temp.jpg");

            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());


            // enqueue runs the request in the background. On Android, Retrofit delivers these
            // callbacks on the main thread, so they can update views directly.
            requestInterfac.updateKyc(body).enqueue(new Callback<CheckStatusModel>() {
                @Override
                public void onResponse(Call<CheckStatusModel> call, Response<CheckStatusModel> response) {
                    // TAG is the statically imported ContentValues.TAG, so this entry is logged
                    // under that tag.
                    Log.e(TAG, "response : " + response.toString());
                    if (response.isSuccessful()) {
                        CheckStatusModel checkStatusModel = response.body();
                        // Whether status is true or false, the server's message is shown (through
                        // two different dialog helpers) and the form is cleared: text fields
                        // emptied, bitmaps nulled and previews reset to the photos drawable. A new
                        // submission therefore needs both Aadhar images chosen again.
                        if (checkStatusModel.isStatus()
                        ) {
                            progressDialog.hide();

                            Constant1.Alertdialog1(KycActivity.this, checkStatusModel.getMessage(), false);
                            _btnSubmit.setVisibility(View.VISIBLE);
                            _edtPanNumber.setText("");
                            _edtAadharNumber.setText("");
                            _bitmapPhoto = null;
                            _bitmapIdProof = null;
                            _bitmapAddressProof = null;
                            _bitmapaadharback = null;
                            _bitmapCheque = null;

                            _ivPhoto.setImageResource(R.drawable.photos);
                            _ivIdProof.setImageResource(R.drawable.photos);
                            _ivAddressProof.setImageResource(R.drawable.photos);
                            _ivAadharProof.setImageResource(R.drawable.photos);
                            _ivCheque.setImageResource(R.drawable.photos);

                        } else {
                            progressDialog.hide();
                            Constant.Alertdialog(KycActivity.this, checkStatusModel.getMessage(), false);
                            _btnSubmit.setVisibility(View.VISIBLE);
                            _edtPanNumber.setText("");
                            _edtAadharNumber.setText("");
                            _bitmapPhoto = null;
                            _bitmapIdProof = null;
                            _bitmapAddressProof = null;
                            _bitmapaadharback = null;
                            _bitmapCheque = null;
                            _ivPhoto.setImageResource(R.drawable.photos);
                            _ivIdProof.setImageResource(R.drawable.photos);
                            _ivAddressProof.setImageResource(R.drawable.photos);
                            _ivAadharProof.setImageResource(R.drawable.photos);
                            _ivCheque.setImageResource(R.drawable.photos);
                        }
                    } else {
                        // Non-2xx reply: the form and the chosen images are kept, so the same data
                        // can be submitted again.
                        progressDialog.hide();
                        Constant.toast(KycActivity.this, "Server Error");
                    }
                }

                @Override
                public void onFailure(Call<CheckStatusModel> call, Throwable t) {
                    // Transport failure also keeps the form and images, and leaves submit visible.
                    progressDialog.hide();
                    Constant.toast(KycActivity.this, "Network Connection Problem");
                    _btnSubmit.setVisibility(View.VISIBLE);

                }

            });
        }

    }

    /**
     * Reruns the whole submission, validation included.
     */
    private void retry(){
        uploadKycNetCall();
    }


}
