/*
 * Loads the withdrawal report for the stored trackid and UID and lists it in a RecyclerView,
 * reloading on creation and on each swipe-to-refresh. withdrawalReportNetCall starts an RxJava
 * request whose result reaches handleResponse or handleError; handleResponse refills the list that
 * the adapter shares and switches between the list and a no-data message. Subscriptions are kept
 * in mCompositeDisposable and cleared in onDestroyView.
 */
package com.FenleBex.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.FenleBex.Adapter.WithdrawalReportAdapter;
import com.FenleBex.Constant.Constant;
import com.FenleBex.Constant.QuickStartPreferences;
import com.FenleBex.Interface.RequestInterface;
import com.FenleBex.Model.WithdrawalReportDataModel;
import com.FenleBex.Model.WithdrawalReportModel;
import com.FenleBex.R;
import com.FenleBex.api_call.MyProgressDialog;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class WithdrawalReportFragment extends Fragment {

    private CompositeDisposable mCompositeDisposable;
    MyProgressDialog progressDialog;

    SwipeRefreshLayout sw_refresh;
    TextView anavailabledata;
    RecyclerView _recyclerView;
    WithdrawalReportAdapter withdrawalReportAdapter;
    /**
     * Created once with the fragment and handed to the adapter, so responses must change it in
     * place rather than replace it, or the adapter would keep showing the old list.
     */
    ArrayList<WithdrawalReportDataModel> withdrawalReportArrayList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_withdrawal_report, container, false);

        mCompositeDisposable = new CompositeDisposable();
        progressDialog = new MyProgressDialog(getContext());


        anavailabledata = (TextView) view.findViewById(R.id.anavailabledatawreport);


        _recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_payoutReportFragment);
        // The adapter wraps the shared list and shows whatever it holds until a response refills
        // it.
        withdrawalReportAdapter = new WithdrawalReportAdapter(getActivity(), withdrawalReportArrayList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        _recyclerView.setLayoutManager(mLayoutManager);
        _recyclerView.setAdapter(withdrawalReportAdapter);
        _recyclerView.setItemAnimator(new DefaultItemAnimator());
        _recyclerView.setNestedScrollingEnabled(false);

        sw_refresh = (SwipeRefreshLayout) view.findViewById(R.id.sw_refresh_payoutReportFragment);
        sw_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                withdrawalReportNetCall();
                // The swipe spinner is stopped at once rather than when the reply arrives; the
                // progress dialog shows the wait instead, and with no network the swipe does
                // nothing else.
                sw_refresh.setRefreshing(false);

            }
        });

        withdrawalReportNetCall();
        return view;
    }

    //_Withdrawal_Report_Call
    private void withdrawalReportNetCall() {
        // Without a network nothing is requested and no message is shown, so the current rows
        // stay.
        if (Constant.isNetworkAvailable(getActivity())) {
            progressDialog.showProgDialog();
            final RequestInterface requestInterface = new Retrofit.Builder().baseUrl(Constant.BASE_URL + "api/v1//")
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build().create(RequestInterface.class);

            // Runs on the io scheduler and delivers to handleResponse or handleError on the main
            // thread, where views can be touched.
            mCompositeDisposable.add(requestInterface.WithdrawalReport(QuickStartPreferences
                                    .getString(getActivity(), "trackid"),
                            QuickStartPreferences.getString(getActivity(), "UID"), "")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(this::handleResponse, this::handleError));
        }
    }

    private void handleResponse(@NonNull WithdrawalReportModel withdrawalReportModel) {
        progressDialog.hideProgDialog();
        if (withdrawalReportModel.isStatus()) {
            // Clearing before adding keeps a refresh from duplicating rows: 5 old rows and a reply
            // of 3 leave 3.
            withdrawalReportArrayList.clear();
            withdrawalReportArrayList.addAll(withdrawalReportModel.getData());
            withdrawalReportAdapter.notifyDataSetChanged();
            anavailabledata.setVisibility(View.GONE);
            _recyclerView.setVisibility(View.VISIBLE);
        } else {
            Constant.toast(getActivity(), withdrawalReportModel.getMessage());
            // A false status hides the list and shows the no-data text in its place.
            anavailabledata.setText("Data not Available..");
            anavailabledata.setVisibility(View.VISIBLE);
            _recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the dialog and toasts; the list and its visibility stay as they were, so earlier rows
     * remain on screen.
     */
    private void handleError(Throwable throwable) {
        progressDialog.hideProgDialog();
        Constant.toast(getActivity(), "Network Connection Problem");
    }

    @Override
    public void onDestroyView() {
        // Disposes any pending report request so its handler does not touch views being destroyed.
        mCompositeDisposable.clear();
        super.onDestroyView();
    }
}
