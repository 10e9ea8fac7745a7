/*
 * Shows the signed-in user's fund history as a scrolling list. onCreateView binds a RecyclerView
 * to a FundHistoryAdapter backed by a field list and starts a load through
 * RequestInterface.fundHistory, sending only the stored "trackid" and "UID". A pull-to-refresh
 * gesture repeats that load. Results come back on the main thread to handleResponse, which refills
 * the list, shows an empty-data label or shows the server's message. handleError covers failures,
 * and onDestroyView clears the CompositeDisposable that holds pending requests.
 */
package com.FenleBex.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.FenleBex.Adapter.FundHistoryAdapter;
import com.FenleBex.Constant.Constant;
import com.FenleBex.Constant.QuickStartPreferences;
import com.FenleBex.Interface.RequestInterface;
import com.FenleBex.Model.FundHistoryDataModel;
import com.FenleBex.Model.FundHistoryModel;
import com.FenleBex.R;
import com.FenleBex.api_call.MyProgressDialog;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class FundHistoryFragment extends Fragment {


    /**
     * The adapter is built over this list once. Later loads clear and refill the same list object,
     * then call notifyDataSetChanged so the adapter shows the new rows.
     */
    private ArrayList<FundHistoryDataModel> levelIncomeDataModels = new ArrayList<>();
    RecyclerView recyclerView;
    private FundHistoryAdapter levelIncomeListAdapter;
    private CompositeDisposable mCompositeDisposable;
    MyProgressDialog progressDialog;
    TextView anavailabledata;
    SwipeRefreshLayout sw_refresh;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fund_history, container, false);

        // The container and dialog must exist before FundHistoryNetCall runs at the end of this
        // method.
        mCompositeDisposable = new CompositeDisposable();
        progressDialog = new MyProgressDialog(getContext());

        anavailabledata = view.findViewById(R.id.anavailabledatawreport);

        recyclerView = view.findViewById(R.id.recyclerView_fund_Report);
        levelIncomeListAdapter = new FundHistoryAdapter(levelIncomeDataModels, getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(levelIncomeListAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        sw_refresh =  view.findViewById(R.id.sw_refresh_fundhistory);
        // Refreshing stops the swipe spinner at once; the progress dialog alone stays up until the
        // reply arrives.
        sw_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                FundHistoryNetCall();
                sw_refresh.setRefreshing(false);
            }
        });

        FundHistoryNetCall();
        return view;
    }


    /**
     * Does nothing at all when there is no network: no dialog, no message and no change to the
     * rows.
     */
    private void FundHistoryNetCall() {

        if (Constant.isNetworkAvailable(getContext())) {
            progressDialog.showProgDialog();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(Constant.BASE_URL + "api/v1//")
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            RequestInterface requestInterface = retrofit.create(RequestInterface.class);
            // Only two arguments are passed, the stored track id and UID. The call runs on the IO
            // scheduler and its result is delivered on the main thread so that the handlers may
            // touch views.
            mCompositeDisposable.add(requestInterface.fundHistory(QuickStartPreferences.getString(getContext(), "trackid"),
                            QuickStartPreferences.getString(getContext(), "UID"))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(this::handleResponse, this::handleError));
        }

    }


    /**
     * An empty data list is checked first and wins over the status flag. It shows the "Data not
     * Available.." toast and label and hides the list, while earlier rows remain in the backing
     * list.
     */
    private void handleResponse(FundHistoryModel levelReportModel) {
        progressDialog.hideProgDialog();

        if (levelReportModel.getData().size() == 0) {
            Toast.makeText(getContext(),"Data not Available..", Toast.LENGTH_SHORT).show();
            anavailabledata.setText("Data not Available..");
            anavailabledata.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            progressDialog.hideProgDialog();
        } else {

            // When the status is true and there are rows, for example 5, the backing list becomes
            // exactly those 5, the adapter is notified, and the list replaces the label.
            if (levelReportModel.isStatus()) {

                progressDialog.hideProgDialog();
                levelIncomeDataModels.clear();
                levelIncomeDataModels.addAll(levelReportModel.getData());
                levelIncomeListAdapter.notifyDataSetChanged();
                anavailabledata.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                // A false status with rows leaves the displayed list as it was and shows the
                // server's message in a dialog.
                progressDialog.hideProgDialog();
                Constant.Alertdialog(getActivity(), levelReportModel.getMessage(), false);

            }
        }

    }

    /**
     * Every error from the request is reported with the same fixed "Server Error" toast after the
     * dialog is hidden.
     */
    private void handleError(Throwable error) {
        progressDialog.hideProgDialog();
        Constant.toast(getContext(), "Server Error");
    }

    @Override
    public void onDestroyView() {
        // Disposing pending requests here keeps handleResponse from running against views that
        // have already been destroyed.
        mCompositeDisposable.clear();
        super.onDestroyView();
    }
}
