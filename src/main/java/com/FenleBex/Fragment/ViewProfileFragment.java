/*
 * Shows the profile of the user whose trackid and UID are stored in QuickStartPreferences and lets
 * them replace the profile picture. onCreateView binds the views and, when a network is available,
 * calls ViewProfileNetCall; a successful profile response starts the top-up request, whose handler
 * fills the package, date and status fields. A picture change runs through a permission check, a
 * chooser dialog and the system picker, and onActivityResult decodes the returned image, shows it
 * and passes it to uploadImageNetCall, which reloads the profile once the server reports success.
 * Both RxJava requests share mCompositeDisposable, cleared in onDestroyView, and all requests
 * share one progress dialog.
 */
package com.FenleBex.Fragment;

import static android.content.ContentValues.TAG;

import android.app.Activity;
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
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.FenleBex.Activity.UpdateProfileActivity;
import com.FenleBex.Compressor_Imge.BitmapUtils;
import com.FenleBex.Constant.Constant;
import com.FenleBex.Constant.QuickStartPreferences;
import com.FenleBex.CustomProgressDialog;
import com.FenleBex.Interface.RequestInterface;
import com.FenleBex.Model.CheckStatusModel1;
import com.FenleBex.Model.TopUpModel;
import com.FenleBex.Model.ViewProfileDataModel;
import com.FenleBex.Model.ViewProfileModel;
import com.FenleBex.R;
import com.bumptech.glide.Glide;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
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

public class ViewProfileFragment extends Fragment {

    ///Permission
    String[] PERMISSIONS = {android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private View view1;

    /**
     * Collects the RxJava subscriptions of the profile and top-up requests so onDestroyView can
     * cancel them together; the Retrofit upload call is enqueued outside it.
     */
    private CompositeDisposable mCompositeDisposable;
    CustomProgressDialog progressDialog;

    TextView chooseprofile,updateprofilebtn,editprofilebtn;
    TextView fullname1,userid,UseridtextView1,UnametextView6,emailtextView7,mobiletextView8,sponserIdtextView9,sponsernametextView10,
                textpackagename,joiningdate,activationdate,activeStatus,banknametextView1,AccountnametextView6,branchnametextView7,
                accTypetextView8,bankAccNotextView9,ifsctextView10;
    /**
     * Uri of the image being handled: set by doTakePhoto or from the gallery result's data, then
     * read by the 102 result branch on API 24 and above and by the crop request below it.
     */
    private Uri _imageCaptureUri;
    public static final int MY_PEQUEST_CODE = 123;



    CircleImageView profile;

    Bitmap bitmap;
    /**
     * Set to the output media file's path after each handled result, and below API 24 to the
     * picked image's real path before cropping.
     */
    String _photoPath;

    /**
     * Starts at 0 and is set to 1 just before the chooser opens; the result branches decode, show
     * and upload the image only while it is 1.
     */
    int checkImage = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_view_profile, container, false);

        mCompositeDisposable = new CompositeDisposable();
        // One dialog shared by every request in this fragment; each response and error handler
        // hides it.
        progressDialog = new CustomProgressDialog(getContext(),R.drawable.custom_progress_layout);

        profile = (CircleImageView) view.findViewById(R.id.profile);
        fullname1 = (TextView) view.findViewById(R.id.fullname1);
        userid = (TextView) view.findViewById(R.id.userid);
        UseridtextView1 = (TextView) view.findViewById(R.id.textView1);
        UnametextView6 = (TextView) view.findViewById(R.id.textView6);
        emailtextView7 = (TextView) view.findViewById(R.id.textView7);
        mobiletextView8 = (TextView) view.findViewById(R.id.textView8);
        sponserIdtextView9 = (TextView) view.findViewById(R.id.textView9);
        sponsernametextView10 = (TextView) view.findViewById(R.id.textView10);
        textpackagename = (TextView) view.findViewById(R.id.textpackagename);
        joiningdate = (TextView) view.findViewById(R.id.joiningdate);
        activationdate = (TextView) view.findViewById(R.id.activationdate);
        activeStatus = (TextView) view.findViewById(R.id.activeStatus);
        banknametextView1 = (TextView) view.findViewById(R.id.banknametextView1);
        AccountnametextView6 = (TextView) view.findViewById(R.id.AccountnametextView6);
        branchnametextView7 = (TextView) view.findViewById(R.id.branchnametextView7);
        accTypetextView8 = (TextView) view.findViewById(R.id.accTypetextView8);
        bankAccNotextView9 = (TextView) view.findViewById(R.id.bankAccNotextView9);
        ifsctextView10 = (TextView) view.findViewById(R.id.ifsctextView10);

        chooseprofile = (TextView) view.findViewById(R.id.chooseprofile);
        updateprofilebtn = (TextView) view.findViewById(R.id.updateprofilebtn);
        editprofilebtn = (TextView) view.findViewById(R.id.editprofilebtn);



        chooseprofile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view1 = v;
                // With every permission already granted, or below API 23 where hasPermissions
                // returns true, the chooser opens at once; otherwise it waits for
                // onRequestPermissionsResult.
                if (!hasPermissions(getActivity(), PERMISSIONS)) {

                    // The fragment's own requestPermissions routes the answer to this fragment's
                    // onRequestPermissionsResult with MY_PEQUEST_CODE.
                    requestPermissions(PERMISSIONS, MY_PEQUEST_CODE);

                } else {

                    checkImage = 1;
                    selectPhoto();
                }

            }
        });

        editprofilebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Profile edits happen in UpdateProfileActivity; this fragment only starts it and
                // does not wait for a result.
                startActivity(new Intent(getActivity(), UpdateProfileActivity.class));
            }
        });

        // Without a network at creation time no request is made and no message is shown, so the
        // fields keep their layout defaults.
        if(Constant.isNetworkAvailable(getContext())) {
            ViewProfileNetCall();
        }
        return view;
    }

    private void selectPhoto() {
        AlertDialog.Builder builder = null;

        // The clicked index drives the switch below: 0 is Cancel and does nothing, 1 opens the
        // gallery.
        final CharSequence[] items = new CharSequence[]{"Cancel", "Choose from Gallery"};
        builder = new AlertDialog.Builder(getContext());
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {

                switch (item) {
                    case 0:
                        break;

                    case 1:
                        doTakeGallery();
                        break;
                }

            }
        });

        builder.create().show();
    }

    private void doTakeGallery() {

        Intent intent = new Intent(Intent.ACTION_PICK);
        // With ACTION_PICK this type asks for an item from an image directory; the chosen item's
        // Uri returns as the result Intent's data, under request code 101.
        intent.setType("vnd.android.cursor.dir/image");
        startActivityForResult(intent, 101);
    }

    /**
     * On API 24 and above a file: Uri cannot be handed to another app, so a FileProvider content
     * Uri is used. Its authority, package name plus ".provider", must match the provider declared
     * for the app. The request code is 102 on API 24 and above and 100 below.
     */
    private void doTakePhoto() {

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String _filePath = BitmapUtils.getTempFolderPath() + "photo_temp.jpg";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            _imageCaptureUri = FileProvider.getUriForFile(getContext(),
                    getActivity().getPackageName() + ".provider",
                    new File(_filePath));

            intent.putExtra(MediaStore.EXTRA_OUTPUT, _imageCaptureUri);
            startActivityForResult(intent, 102);
        } else {

            _imageCaptureUri = Uri.fromFile(new File(_filePath));
            intent.putExtra(MediaStore.EXTRA_OUTPUT, _imageCaptureUri);
            startActivityForResult(intent, 100);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // API 24 and above handles the picked or captured image directly with no crop step; below
        // it gallery and camera results go through the system crop activity first, and the cropped
        // image arrives as 102.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            switch (requestCode) {
                case 101:
                    if (resultCode == Activity.RESULT_OK) {
                        // The gallery returns the picked content Uri in data, and the stream below
                        // is opened from it.
                        _imageCaptureUri = data.getData();
                        try {

                            // This branch only takes f's path for _photoPath; the image itself is
                            // read from the picked Uri.
                            File f = BitmapUtils.getOutputMediaFile(getContext());

                                InputStream is = getContext().getContentResolver().openInputStream(_imageCaptureUri);
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                if (checkImage == 1) {
                                    bitmap = BitmapFactory.decodeStream(is, null, options);
                                    profile.setImageBitmap(bitmap);
                                    // The upload starts as soon as the image is shown, with no
                                    // confirmation step.
                                    uploadImageNetCall(this.bitmap);
                                }

                            is.close();
                            _photoPath = f.getAbsolutePath();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    break;


                // Camera result on API 24 and above: the camera wrote to _imageCaptureUri, which
                // doTakePhoto set before starting it.
                case 102:
                    if (resultCode == Activity.RESULT_OK) {
                        try {
                            File f = BitmapUtils.getOutputMediaFile(getContext());
                            InputStream is = getContext().getContentResolver().openInputStream(_imageCaptureUri);
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            if (checkImage == 1) {
                                bitmap = BitmapFactory.decodeStream(is, null, options);
                                profile.setImageBitmap(bitmap);
                                // The displayed bitmap comes from _imageCaptureUri, while the
                                // uploaded one is decoded from the path of f.
                                uploadImageNetCall(BitmapFactory.decodeFile(f.getAbsolutePath()));
                            }
                            is.close();
                            _photoPath = f.getAbsolutePath();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    break;
            }


        } else {
            // A cancelled camera or gallery leaves nothing to crop.
            if (resultCode != Activity.RESULT_OK) return;
            // Reached only with RESULT_OK because of the early return above; 100 and 101 break out
            // of the switch into the crop step.
            switch (requestCode) {

                case 100:
                    break;

                case 101:
                    if (resultCode == Activity.RESULT_OK) {
                        // Keeps the picked Uri so the crop request after the switch works on it.
                        _imageCaptureUri = data.getData();
                    }
                    break;

                case 102:
                    if (resultCode == Activity.RESULT_OK) {
                        try {
                            File f = BitmapUtils.getOutputMediaFile(getContext());
                            // Reads back the file BitmapUtils.getOutputMediaFile returns at this
                            // moment, the same call that named the crop's output file.
                            InputStream is = getContext().getContentResolver().openInputStream(Uri.fromFile(f));
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            if (checkImage == 1) {
                                bitmap = BitmapFactory.decodeStream(is, null, options);
                                profile.setImageBitmap(bitmap);
                                uploadImageNetCall(this.bitmap);
                            }
                            is.close();
                            _photoPath = f.getAbsolutePath();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    // Returning here keeps a crop result from starting another crop.
                    return;

                default:
                    return;
            }

            // Camera or gallery result: crop the image, the crop result comes back as 102
            try {
                // Records the file path behind the Uri before cropping; failures here or in
                // starting the crop are only printed.
                _photoPath = BitmapUtils.getRealPathFromURI(getContext(), _imageCaptureUri);
                Intent intent = new Intent("com.android.camera.action.CROP");
                intent.setDataAndType(_imageCaptureUri, "image/*");
                intent.putExtra("crop", true);
                intent.putExtra("scale", true);
                // Asks for a 256 by 256 output with a 1:1 aspect, scaled to fit, and no face
                // detection.
                intent.putExtra("outputX", 256);
                intent.putExtra("outputY", 256);
                intent.putExtra("aspectX", 1);
                intent.putExtra("aspectY", 1);
                intent.putExtra("noFaceDetection", true);
                // The crop writes its result to a file Uri from getOutputMediaFile, which the 102
                // branch above opens.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(BitmapUtils.getOutputMediaFile(getContext())));
                startActivityForResult(intent, 102);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Returns true below API 23, or when context or permissions is null; otherwise false at the
     * first permission not granted. An empty array also gives true, since the loop has nothing to
     * reject.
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


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == MY_PEQUEST_CODE) {
            // An empty result array, which Android delivers when the request is interrupted,
            // leaves the screen as is with no message.
            if (grantResults.length > 0) {
                // Indices 0, 1 and 2 follow the order of PERMISSIONS: camera, read storage, write
                // storage.
                boolean cameraPermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                boolean readExternalFile = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                boolean writeExternalFile = grantResults[2] == PackageManager.PERMISSION_GRANTED;

                // All three must be granted; for example camera granted but write storage denied
                // gives the Permission Denied toast and no chooser.
                if (cameraPermission && readExternalFile && writeExternalFile) {

                    checkImage = 1;
                    selectPhoto();

                } else {
                    Toast.makeText(getContext(), "Permission Denied", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }



    // Encodes the bitmap as a base64 JPEG string
    public String getStringImage(Bitmap bmp) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // JPEG at quality 60 of 100 trades image detail for a shorter upload string.
        bmp.compress(Bitmap.CompressFormat.JPEG, 60, baos);
        byte[] imageBytes = baos.toByteArray();
        // Base64.DEFAULT breaks the output into lines, so the string contains newline characters.
        String encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);
        return encodedImage;
    }

    /**
     * Does nothing and shows nothing when there is no network. Otherwise it posts trackid, UID,
     * the image and a fixed file name as one JSON body, and a true status in the reply triggers
     * ViewProfileNetCall so the shown picture is reloaded from the server.
     */
    private void uploadImageNetCall(Bitmap bitmap) {
        if (Constant.isNetworkAvailable(getContext())) {
            progressDialog.show();
            RequestInterface requestInterface = new Retrofit.Builder().baseUrl(Constant.BASE_URL + "api/v1//").addCallAdapterFactory(RxJava2CallAdapterFactory.create()).addConverterFactory(GsonConverterFactory.create()).build().create(RequestInterface.class);

            JSONObject jsonObject1 = new JSONObject();
            // A JSONException is only printed, and the body is still sent with whatever keys were
            // put before it.
            try {
                jsonObject1.put("trackid", QuickStartPreferences.getString(getContext(), "trackid"));
                jsonObject1.put("UID", QuickStartPreferences.getString(getContext(), "UID"));
                jsonObject1.put("image", getStringImage(bitmap));
                jsonObject1.put("filename", "temp.jpg");

            } catch (JSONException e) {
                e.printStackTrace();
            }

            MediaType mediaType = MediaType.parse("application/json");
            RequestBody body = RequestBody.create(mediaType, jsonObject1.toString());
            Call<CheckStatusModel1> call = requestInterface.updateUserProfile(body);
            // enqueue runs the request off the main thread and calls back on it, so the callbacks
            // can touch views; this call is not in mCompositeDisposable and is not cancelled by
            // onDestroyView.
            call.enqueue(new Callback<CheckStatusModel1>() {
                @Override
                public void onResponse(@NonNull Call<CheckStatusModel1> call, @NonNull Response<CheckStatusModel1> response) {
                    progressDialog.hide();
                    if (response.isSuccessful()) {
                        CheckStatusModel1 model = response.body();

                        // A 2xx reply is split again by the body's status flag: true confirms and
                        // reloads the profile, false shows the server message in an alert.
                        if (model.isStatus()) {
                            Constant.toast(getContext(), model.getMessage());
                            Log.e(TAG, "Image Url : " + model.getData().toString());
                            ViewProfileNetCall();
                        } else {
                            Constant.Alertdialog(getActivity(), model.getMessage(), false);
                        }

                    } else {
                        Constant.toast(getContext(), "Server Error");
                    }
                }

                @Override
                public void onFailure(@NonNull Call<CheckStatusModel1> call, @NonNull Throwable t) {
                    progressDialog.hide();
                    Constant.toast(getContext(), "Network Connection Problem");

                }
            });
        }
    }


    /**
     * Started only from handleResponse after a successful profile load. It hides the shared dialog
     * first, so the top-up request runs without a visible progress indicator.
     */
    private void TOPUpNetCall() {
        progressDialog.hide();
        final RequestInterface requestInterface = new Retrofit.Builder().baseUrl(Constant.BASE_URL + "api/v1//").addCallAdapterFactory(RxJava2CallAdapterFactory.create()).addConverterFactory(GsonConverterFactory.create()).build().create(RequestInterface.class);

        mCompositeDisposable.add(requestInterface.TopUp(QuickStartPreferences.getString(getContext(), "trackid"),
                QuickStartPreferences.getString(getContext(), "UID"))
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(this::handleResponse1, this::handleError));


    }

    private void handleResponse1(@NonNull TopUpModel model) {
        progressDialog.hide();
        Log.e(TAG, "Topup response : " + model.getMessage().toString());
        // The empty-list check comes before the status check, so an empty list shows Not Available
        // even when the status is not true.
        if(model.getData().size() == 0)
        {
            textpackagename.setText("Not Available");
        }else {
            // Status is compared as the string true here, unlike the boolean isStatus of the other
            // models.
            if (model.getStatus().equals("true")) {
                Log.e(TAG, "Topup Amount : " + model.getData().get(0).getCommitmentAmount().toString());
                // Only the first entry is used; for a commitment amount of 500 the text becomes ₹
                // 500.
                textpackagename.setText("₹ " + model.getData().get(0).getCommitmentAmount());
                joiningdate.setText(model.getData().get(0).getTopupdate());
                activeStatus.setText(model.getData().get(0).getTopupstatus());
            } else {
                Constant.Alertdialog(getActivity(), model.getMessage(), false);
            }
        }
    }

    /**
     * Shows the dialog and fetches the profile for the stored trackid and UID; the request runs on
     * the io scheduler and its result is handled on the main thread by handleResponse or
     * handleError.
     */
    private void ViewProfileNetCall() {
        progressDialog.show();
        final RequestInterface requestInterface = new Retrofit.Builder().baseUrl(Constant.BASE_URL + "api/v1//").addCallAdapterFactory(RxJava2CallAdapterFactory.create()).addConverterFactory(GsonConverterFactory.create()).build().create(RequestInterface.class);

        mCompositeDisposable.add(requestInterface.ViewProfile(QuickStartPreferences.getString(getContext(), "trackid"),
                QuickStartPreferences.getString(getContext(), "UID"))
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(this::handleResponse, this::handleError));


    }

    /**
     * On a true status it first starts the top-up request and then fills the profile and bank
     * fields; a false status only shows the server message in an alert.
     */
    private void handleResponse(@NonNull ViewProfileModel model) {
            progressDialog.hide();
            if (model.isStatus()) {
            TOPUpNetCall();
            Log.e(TAG, "Viewprofile response : " + model.getMessage().toString());
            ViewProfileDataModel data = model.getData();

            //Set data
            fullname1.setText(data.getName());
            userid.setText(data.getTrackid());
            UseridtextView1.setText(data.getTrackid());
            UnametextView6.setText(data.getName());
            emailtextView7.setText(data.getEmail());
            mobiletextView8.setText(data.getMobile());
            sponserIdtextView9.setText(data.getSponserID());
            sponsernametextView10.setText(data.getSponserName());
            banknametextView1.setText(data.getBankName());
            AccountnametextView6.setText(data.getAccountName());
            branchnametextView7.setText(data.getBranchName());
            accTypetextView8.setText(data.getAccountType());
            bankAccNotextView9.setText(data.getBankAccountNo());
            ifsctextView10.setText(data.getIFSC());
            // An empty profile picture string selects the bundled default drawable; any other
            // value is parsed as a Uri and loaded by Glide.
            if(data.getProfilePic().equals(""))
            {
                profile.setImageResource(R.drawable.trading_profile);
            }else{
                Glide.with(getContext()).load(Uri.parse(data.getProfilePic())).into(profile);
            }
        } else {
            Constant.Alertdialog(getActivity(), model.getMessage(), false);

        }

    }

    /**
     * Shared by the profile and top-up subscriptions, so either failure shows the same Server
     * Error toast.
     */
    private void handleError(Throwable throwable) {
        progressDialog.hide();
        Constant.toast(getContext(), "Server Error");
    }

    @Override
    public void onDestroyView() {
        // Clearing disposes every pending profile and top-up subscription, so their handlers do
        // not run against the views being destroyed.
        mCompositeDisposable.clear();
        super.onDestroyView();
    }
}
