/*
 * Shows the user's transaction report in a vertical list that can be refreshed by swiping. The
 * list is loaded when the view is created and again on each swipe, in both cases only when a
 * network is available. The request sends the stored "trackid" and "UID" preferences, runs on an
 * IO thread and delivers its result on the main thread. The response either fills the adapter's
 * backing list or switches to a "no data" text. The response and error handlers both hide the
 * progress dialog.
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

import com.FenleBex.Adapter.TransactionReportAdapter;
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

public class FundWalletFragment extends Fragment {

    RecyclerView recyclerView;
    private TransactionReportAdapter levelIncomeListAdapter;
    /**
     * This same list instance is given to the adapter, so it is changed in place and never
     * replaced.
     */
    private ArrayList<LevelIncomeDataModel> levelIncomeDataModels = new ArrayList<LevelIncomeDataModel>();
    MyProgressDialog progressDialog;
    SwipeRefreshLayout sw_refresh;
    /**
     * Shown instead of the list when the response has no items.
     */
    TextView anavailabledata;

    private CompositeDisposable mCompositeDisposable;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fund_wallet, container, false);


        mCompositeDisposable = new CompositeDisposable();
        progressDialog = new MyProgressDialog(getContext());

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_fundwallet);
        anavailabledata= (TextView) view.findViewById(R.id.anavailabledata2);
        // The adapter is created once with the shared list, so later loads only need to refill
        // that list and notify the adapter.
        levelIncomeListAdapter = new TransactionReportAdapter(levelIncomeDataModels, getActivity());
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(levelIncomeListAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        sw_refresh = (SwipeRefreshLayout) view.findViewById(R.id.sw_refresh_fundwallet);
        sw_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                TransactionReportNetCall();
                // The swipe spinner is stopped right after the request starts, without waiting for
                // the result. From then on the progress dialog is what shows the load.
                sw_refresh.setRefreshing(false);
            }
        });

        TransactionReportNetCall();

        return view;
    }

    /**
     * Does nothing when offline, so a swipe without a network only shows and stops the spinner.
     */
    private void TransactionReportNetCall() {
        if (Constant.isNetworkAvailable(getContext())) {
        progressDialog.showProgDialog();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constant.BASE_URL + "api/v1//").addCallAdapterFactory(RxJava2CallAdapterFactory.create()).addConverterFactory(GsonConverterFactory.create())
                .build();

        RequestInterface requestInterface = retrofit.create(RequestInterface.class);
        // Sends the track id and UID, with an empty string as the third argument.
        mCompositeDisposable.add(requestInterface.transactionReport(
                QuickStartPreferences.getString(getContext(), "trackid"),
                QuickStartPreferences.getString(getContext(), "UID"),"")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this::handleResponse, this::handleError));
    }
}
    /**
     * An empty item list is checked before the status flag, so it always leads to the "no data"
     * text with the list hidden.
     */
    private void handleResponse(LevelIncomeModel levelIncomeModel) {
        progressDialog.hideProgDialog();

        if (levelIncomeModel.getData().size() == 0) {
            Toast.makeText(getContext(), "Data not Available..", Toast.LENGTH_SHORT).show();
            anavailabledata.setText("Data not Available..");
            anavailabledata.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            progressDialog.hideProgDialog();
        } else if (levelIncomeModel.isStatus()) {
            progressDialog.hideProgDialog();
            // Clears the list before adding the new items, so a refresh replaces the old rows
            // instead of appending to them.
            levelIncomeDataModels.clear();
            levelIncomeDataModels.addAll(levelIncomeModel.getData());
            levelIncomeListAdapter.notifyDataSetChanged();
            anavailabledata.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            progressDialog.hideProgDialog();
            Constant.Alertdialog(getActivity(),levelIncomeModel.getMessage(),false);
        }
    }

    /**
     * Any request or parsing failure hides the dialog and shows a generic toast, and the list
     * keeps whatever it showed before.
     */
    private void handleError(Throwable throwable) {
        progressDialog.hideProgDialog();
        Constant.toast(getContext(),"Server Error");
    }

    @Override
    public void onDestroyView() {
        // Cancels any pending report request so its handler does not touch views that are gone.
        mCompositeDisposable.clear();
        super.onDestroyView();
    }
}
