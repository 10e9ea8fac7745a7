/*
 * Lets the signed-in user change their account password. A button click validates three text
 * fields, then sends the current and new password, with the stored "trackid" and "UID" preference
 * values, through RequestInterface.changePassword. The request runs on an IO thread, and its
 * result comes back on the main thread to handleResponse or handleError, which hide the progress
 * dialog and report the outcome. Pending requests sit in a CompositeDisposable that onDestroyView
 * clears.
 */
package com.FenleBex.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.FenleBex.Constant.Constant;
import com.FenleBex.Constant.QuickStartPreferences;
import com.FenleBex.Interface.RequestInterface;
import com.FenleBex.Model.CheckStatusModel;
import com.FenleBex.R;
import com.FenleBex.api_call.MyProgressDialog;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ChangePasswordFragment extends Fragment {

    EditText _edtCurrentPassword, _edtNewPassword, _edtConfirmPassword;
    Button _btnSubmit;

    private CompositeDisposable mCompositeDisposable;
    MyProgressDialog progressDialog;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_password, container, false);
        initialization(view);
        return view;
    }

    /**
     * Creates the disposable container and the progress dialog before wiring the button, because
     * the click path uses both. onCreateView calls this once for each inflated view.
     */
    public void initialization(View view){
        mCompositeDisposable = new CompositeDisposable();
        progressDialog = new MyProgressDialog(getContext());
        _edtCurrentPassword = view.findViewById(R.id.edt_changePasswordFragment_currentPasword);
        _edtNewPassword = view.findViewById(R.id.edt_changePasswordFragment_newPasword);
        _edtConfirmPassword = view.findViewById(R.id.edt_changePasswordFragment_confirmPasword);

        _btnSubmit = view.findViewById(R.id.btn_changePasswordFragment_submit);
        _btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changePasswordNetCall();
            }
        });
    }

    /**
     * Checks the fields in a fixed order and stops at the first problem, putting the error text on
     * that field only. For example, "abc" as new and "abd" as confirm passes the three empty
     * checks and then fails the match test on the confirm field.
     */
    private boolean checkValidation() {
        String currentpassword = _edtCurrentPassword.getText().toString();
        String newpassword = _edtNewPassword.getText().toString();
        String confirmpassword = _edtConfirmPassword.getText().toString();


        if (currentpassword.equals("")) {
            _edtCurrentPassword.setError("Please enter the current password");
            return false;

        } else if (newpassword.equals("")) {
            _edtNewPassword.setError("Please enter the new password");
            return false;

        } else if (confirmpassword.equals("")) {
            _edtConfirmPassword.setError("Please enter the confirm password");
            return false;

        } else if (!newpassword.equals(confirmpassword)) {
            _edtConfirmPassword.setError("current password and confirm password doesn't match");
            return false;

        } else if (Constant.isNetworkAvailable(getActivity())) {
            return true;
        }

        // Reached only when every field is valid but no network is reported; no field error is
        // set, and no request is sent.
        return  false;
    }

    private void changePasswordNetCall() {
        if (checkValidation()){
            progressDialog.showProgDialog();

            // A new Retrofit client is built on every submit; Gson maps the JSON reply to
            // CheckStatusModel.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(Constant.BASE_URL + "api/v1//")
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();


            RequestInterface requestInterface = retrofit.create(RequestInterface.class);
            // Arguments go in order: stored "trackid", stored "UID", current password, new
            // password. The confirm field is only compared locally and is not sent. subscribeOn
            // puts the request on the IO scheduler and observeOn delivers results on the main
            // thread, so both handlers may touch views.
            mCompositeDisposable.add(requestInterface.changePassword(QuickStartPreferences.getString(getActivity(), "trackid"),
                            QuickStartPreferences.getString(getActivity(), "UID"),
                    _edtCurrentPassword.getText().toString(),
                    _edtNewPassword.getText().toString())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(this::handleResponse, this::handleError));
        }

    }

    private void handleResponse(CheckStatusModel checkStatusModel) {
        progressDialog.hideProgDialog();

        // Fields are emptied only on success, so after a rejection the typed values stay for
        // correction. The server message is shown in both cases, with true passed on success and
        // false otherwise.
        if (checkStatusModel.isStatus()) {
            _edtCurrentPassword.setText("");
            _edtNewPassword.setText("");
            _edtConfirmPassword.setText("");

            Constant.Alertdialog(getActivity(), checkStatusModel.getMessage(), true);

        } else {
            Constant.Alertdialog(getActivity(), checkStatusModel.getMessage(), false);
        }

    }

    /**
     * Every failure of the request ends here, whatever its cause: the dialog is hidden and a fixed
     * connection message is shown.
     */
    private void handleError(Throwable error) {
        progressDialog.hideProgDialog();
        Constant.toast(getActivity(), "Network Connection Problem!");

    }

    @Override
    public void onDestroyView() {
        // Disposes each request still in flight so no handler runs against views that no longer
        // exist.
        mCompositeDisposable.clear();
        super.onDestroyView();
    }
}
