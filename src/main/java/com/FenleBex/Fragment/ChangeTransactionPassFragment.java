/*
 * Lets the signed-in user change a separate transaction password, following the same flow as the
 * account-password screen but calling RequestInterface.changeTrPassword. A click on the submit
 * button runs local validation, shows a progress dialog and sends the stored "trackid" and "UID"
 * values with the current and new password. The reply is handled on the main thread, where success
 * clears the form. The CompositeDisposable created in initialization is cleared in onDestroyView,
 * which drops any reply still pending.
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

public class ChangeTransactionPassFragment extends Fragment {

    EditText _edtCurrentPassword, _edtNewPassword, _edtConfirmPassword;
    Button _btnSubmit;

    private CompositeDisposable mCompositeDisposable;
    MyProgressDialog progressDialog;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_transaction_pass, container, false);
        initialization(view);
        return view;
    }

    /**
     * Looks up the fields by the same view IDs as the account-password screen, so
     * fragment_change_transaction_pass must define those IDs or the lookups fail. The container
     * and dialog are created first because the click path needs both.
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
                changeTransactionPasswordNetCall();
            }
        });
    }

    /**
     * Validation stops at the first failing rule, in this order: current empty, new empty, confirm
     * empty, new differs from confirm. Only the field that failed gets an error. For example, all
     * three filled with new "1234" and confirm "1243" marks the confirm field.
     */
    private boolean checkValidation() {
        String currentpassword = _edtCurrentPassword.getText().toString();
        String newpassword = _edtNewPassword.getText().toString();
        String confirmpassword = _edtConfirmPassword.getText().toString();


        if (currentpassword.equals("")) {
            _edtCurrentPassword.setError("Please enter the current transaction password");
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

        // Falls through to false when the fields are valid but no network is available, so nothing
        // is sent and no error text appears.
        return  false;
    }

    private void changeTransactionPasswordNetCall() {
        if (checkValidation()){
            progressDialog.showProgDialog();
            // The client is rebuilt for each submit rather than kept in a field.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(Constant.BASE_URL + "api/v1//")
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            RequestInterface requestInterface = retrofit.create(RequestInterface.class);
            // The parameter order matches changeTrPassword: track id, UID, current value, new
            // value. The work is subscribed on the IO scheduler and observed on the main thread so
            // that the handlers can update the fields and show dialogs.
            mCompositeDisposable.add(requestInterface.changeTrPassword(QuickStartPreferences.getString(getActivity(), "trackid"),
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

        // On a true status the three fields are reset to empty. Either way the server's own
        // message is displayed, flagged true or false to match the status.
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
     * Any error emitted by the request lands here; the dialog is hidden and a fixed server-error
     * toast is shown.
     */
    private void handleError(Throwable error) {
        progressDialog.hideProgDialog();
        Constant.toast(getActivity(), "Server Error!");

    }

    @Override
    public void onDestroyView() {
        // Clearing disposes every pending request before the view is torn down, so no response
        // handler fires afterward.
        mCompositeDisposable.clear();
        super.onDestroyView();
    }
}
