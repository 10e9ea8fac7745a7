/*
 * Lets the user move an amount from their wallet to another member and shows the wallet line from
 * the dashboard data. On creation it binds the views, loads the dashboard once if a network is
 * available, and wires the transfer button. Both requests send the stored "trackid" preference as
 * a parameter, and the dashboard request also sends "UID". Both run on an IO thread with results
 * delivered on the main thread. After a successful transfer the dashboard is loaded again so the
 * wallet figures update. A shared progress dialog is shown when each request starts and hidden in
 * every result and error handler.
 */
package com.FenleBex.Fragment;

import static android.content.ContentValues.TAG;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.FenleBex.Constant.Constant;
import com.FenleBex.Constant.QuickStartPreferences;
import com.FenleBex.Interface.RequestInterface;
import com.FenleBex.Model.CheckStatusModel;
import com.FenleBex.Model.DashboardDataModel;
import com.FenleBex.Model.DashboardModel;
import com.FenleBex.R;
import com.FenleBex.api_call.MyProgressDialog;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class FundTransferFragment extends Fragment {

    /**
     * FundWallet shows the wallet name and FundWallet1 its value, both filled from the dashboard
     * response.
     */
    TextView FundWallet, FundWallet1;
    EditText edt_fundTransferFragment_memberid, edt_fundTransferFragment_amount;
    Button btn_transfer;

    MyProgressDialog progressDialog;
    /**
     * Holds every pending request so they can all be cancelled together when the view is
     * destroyed.
     */
    private CompositeDisposable mCompositeDisposable;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fund_transfer, container, false);

        mCompositeDisposable = new CompositeDisposable();
        progressDialog = new MyProgressDialog(getContext());

        FundWallet = (TextView) view.findViewById(R.id.fundwallet);
        FundWallet1 = (TextView) view.findViewById(R.id.fundwallet1);
        edt_fundTransferFragment_amount = (EditText) view.findViewById(R.id.edt_fundTransferFragment_amount);
        edt_fundTransferFragment_memberid = (EditText) view.findViewById(R.id.edt_fundTransferFragment_memberid);
        btn_transfer = (Button) view.findViewById(R.id.btn_fundTransferFragment_fundTransfer);

        btn_transfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The network is checked here and again inside checkValidation. A click while
                // offline does nothing and shows no message.
                if (Constant.isNetworkAvailable(getContext())) {
                    fundTransferNetCall();
                }
            }
        });

        // The dashboard is loaded only when a network is available; otherwise both wallet fields
        // keep their layout text.
        if (Constant.isNetworkAvailable(getContext())) {
            dashboardNetCall();
        }
        return view;
    }


    /**
     * Checks the amount first, then the member id, and stops at the first empty field, showing the
     * error on it and focusing it. Only a fully empty string fails, so a value of only spaces
     * passes. The amount is not checked to be numeric here.
     */
    private boolean checkValidation() {
        String amount = edt_fundTransferFragment_amount.getText().toString();
        String memberid = edt_fundTransferFragment_memberid.getText().toString();

        if (amount.equals("")) {
            edt_fundTransferFragment_amount.setError("Please enter amount");
            edt_fundTransferFragment_amount.requestFocus();
            return false;
        } else if (memberid.equals("")) {
            edt_fundTransferFragment_memberid.setError("Please enter member Id");
            edt_fundTransferFragment_memberid.requestFocus();
            return false;
        }
        else if (Constant.isNetworkAvailable(getContext())) {
            return true;
        }

        return false;
    }


    private void fundTransferNetCall() {

        if (checkValidation()) {
            // The dialog is hidden in both handleResponse(CheckStatusModel) and handleError, so
            // every outcome closes it.
            progressDialog.showProgDialog();

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(Constant.BASE_URL + "api/v1//").addCallAdapterFactory(RxJava2CallAdapterFactory.create()).addConverterFactory(GsonConverterFactory.create())
                    .build();

            RequestInterface requestInterface = retrofit.create(RequestInterface.class);

            // Sends the member id, the amount and the stored track id as entered text. The
            // subscription is added to the composite so leaving the view cancels it.
            mCompositeDisposable.add(requestInterface.fundTransfer(edt_fundTransferFragment_memberid.getText().toString(),edt_fundTransferFragment_amount.getText().toString(),QuickStartPreferences.getString(getContext(), "trackid"))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(this::handleResponse, this::handleError));
        }
    }

    private void handleResponse(CheckStatusModel checkStatusModel) {

        progressDialog.hideProgDialog();

        Log.e(TAG, "Transfer response : " + checkStatusModel.getMessage());
        // On success the dashboard is reloaded to refresh the wallet, and both inputs are cleared
        // so the same transfer is not sent twice by accident. On failure the server message is
        // shown in a dialog.
        if (checkStatusModel.isStatus()) {
            dashboardNetCall();
            Constant.toast(getActivity(),"Fund Transfer Successfully");
            edt_fundTransferFragment_memberid.setText("");
            edt_fundTransferFragment_amount.setText("");

        } else {
            Constant.Alertdialog(getActivity(),checkStatusModel.getMessage(),false);
        }
    }

    /**
     * Shared by the transfer and the dashboard requests, so any network or parsing failure from
     * either one shows the same toast.
     */
    private void handleError(Throwable throwable) {
        progressDialog.hideProgDialog();
        Constant.toast(getContext(),"Server Error");
    }


    private void dashboardNetCall() {
        progressDialog.showProgDialog();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constant.BASE_URL + "api/v1//").addCallAdapterFactory(RxJava2CallAdapterFactory.create()).addConverterFactory(GsonConverterFactory.create())
                .build();

        RequestInterface requestInterface = retrofit.create(RequestInterface.class);

        // The same method name handles both requests; the method reference binds to the overload
        // whose parameter matches the type this call emits, here DashboardModel.
        mCompositeDisposable.add(requestInterface.dashboard(
                QuickStartPreferences.getString(getContext(), "trackid"),
                QuickStartPreferences.getString(getContext(), "UID"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this::handleResponse, this::handleError));
        Log.e(TAG, "Dashboard response1 : " + QuickStartPreferences.getString(getContext(),"UID").toString());

    }

    /**
     * The empty-list check runs before the status flag, so an empty list shows "Data Not
     * Available" even when the status is true.
     */
    private void handleResponse(DashboardModel dashboardModel) {
        progressDialog.hideProgDialog();
        Log.e(TAG, "Dashboard response : " + dashboardModel.getMessage().toString());
        if (dashboardModel.getData().size() == 0) {
            Constant.Alertdialog(getActivity(),"Data Not Available",false);

        } else if (dashboardModel.isStatus()) {
            // Only the entry at index 1 of the dashboard list is used. Its name, with two leading
            // spaces, goes in the first field and its value in the second.
            ArrayList<DashboardDataModel> dashboardDataModels= dashboardModel.getData();
            FundWallet.setText("  "+dashboardDataModels.get(1).getName());
            FundWallet1.setText(dashboardDataModels.get(1).getValue());

        } else {
            Constant.Alertdialog(getActivity(),dashboardModel.getMessage(),false);
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels pending requests so their handlers do not update views that no longer exist.
        mCompositeDisposable.clear();
        super.onDestroyView();
    }
}
