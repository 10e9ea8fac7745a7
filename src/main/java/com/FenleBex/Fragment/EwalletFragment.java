/*
 * Shows a list of wallet entries fetched from RequestInterface.levelIncomeReport with the fixed
 * report type "Roi Level". onCreateView wires a RecyclerView to a FundWalletAdapter over a list
 * kept in a field, then loads immediately. A pull-to-refresh gesture reloads the same data.
 * Replies arrive on the main thread, where handleResponse either refills the list and shows it, or
 * hides the list behind a "Data not Available.." label, or shows the server's message.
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

import com.FenleBex.Adapter.FundWalletAdapter;
import com.FenleBex.Constant.Constant;
import com.FenleBex.Constant.QuickStartPreferences;
import com.FenleBex.Interface.RequestInterface;
import com.FenleBex.Model.LevelIncomeDataModel;
import com.FenleBex.Model.LevelIncomeModel;
import com.FenleBex.R;
import com.FenleBex.api_call.MyProgressDialog;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class EwalletFragment extends Fragment {

    /**
     * Handed to FundWalletAdapter at creation. handleResponse refills this same list in place and
     * then notifies the adapter, without ever assigning a new list.
     */
    private ArrayList<LevelIncomeDataModel> levelIncomeDataModels = new ArrayList<>();
    RecyclerView recyclerView;
    private FundWalletAdapter levelIncomeListAdapter;
    private CompositeDisposable mCompositeDisposable;

    SwipeRefreshLayout sw_refresh;

    MyProgressDialog progressDialog;
    TextView anavailabledata;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_ewallet, container, false);

        recyclerView = view.findViewById(R.id.recyclerView_EwalletFragment);
        anavailabledata= view.findViewById(R.id.anavailabledata3);
        mCompositeDisposable = new CompositeDisposable();
        progressDialog = new MyProgressDialog(getContext());

        levelIncomeListAdapter = new FundWalletAdapter(levelIncomeDataModels,getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(levelIncomeListAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());


        sw_refresh = view.findViewById(R.id.sw_refresh_ewallet);
        // The spinner is turned off right after the request starts rather than when it ends, so
        // only the progress dialog shows that loading is under way.
        sw_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LevelReportNetCall();
                sw_refresh.setRefreshing(false);
            }
        });

        // The first load starts as soon as the views and adapter are set up, before the view is
        // returned.
        LevelReportNetCall();
        return view;
    }


    /**
     * Sends nothing and shows nothing when no network is available, leaving whatever rows were
     * already shown in place.
     */
    private void LevelReportNetCall() {

        if (Constant.isNetworkAvailable(getContext())){

            progressDialog.showProgDialog();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(Constant.BASE_URL + "api/v1//")
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            RequestInterface requestInterface = retrofit.create(RequestInterface.class);
            // Sends the stored "trackid" and "UID" with the literal "Roi Level". The request is
            // made on the IO scheduler and the result is observed on the main thread, where the
            // views can be changed.
            mCompositeDisposable.add(requestInterface.levelIncomeReport(QuickStartPreferences.getString(getContext(), "trackid"),
                    QuickStartPreferences.getString(getContext(), "UID"),
                    "Roi Level")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(this::handleResponse, this::handleError));
        }

    }

    /**
     * The empty check comes before the status check. An empty data list therefore shows the "Data
     * not Available.." label and hides the list, even when the status is false, and old rows stay
     * in the backing list though they are hidden.
     */
    private void handleResponse(LevelIncomeModel levelReportModel) {
        progressDialog.hideProgDialog();

        if (levelReportModel.getData().size() == 0) {
            Toast.makeText(getContext(),"Data not Available..",Toast.LENGTH_SHORT).show();
            anavailabledata.setText("Data not Available..");
            anavailabledata.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            progressDialog.hideProgDialog();
        } else {


            // A true status with, say, 3 entries clears the list, adds those 3 and redraws, then
            // swaps the label out for the list.
            if (levelReportModel.isStatus()) {

                progressDialog.hideProgDialog();
                levelIncomeDataModels.clear();
                levelIncomeDataModels.addAll(levelReportModel.getData());
                levelIncomeListAdapter.notifyDataSetChanged();
                anavailabledata.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                progressDialog.hideProgDialog();
                Constant.Alertdialog(getActivity(), levelReportModel.getMessage(), false);

            }
        }

    }

    /**
     * Request failures of any kind hide the dialog and show a fixed "Server Error" toast; the list
     * is left unchanged.
     */
    private void handleError(Throwable error) {
        progressDialog.hideProgDialog();
        Constant.toast(getContext(), "Server Error");
    }

    @Override
    public void onDestroyView() {
        // Disposes any pending report request so no handler touches views after they are
        // destroyed.
        mCompositeDisposable.clear();
        super.onDestroyView();
    }
}
