/*
 * Shows the signed-in user's ROI income entries in a vertical list, fetched when the view is
 * created and again on each swipe-to-refresh. ROIIncomeNetCall reads the saved trackid and UID and
 * sends the report request on an IO thread. It delivers the result to handleResponse or
 * handleError on the main thread. The list field is the same instance the adapter was built on, so
 * responses change it in place and then notify the adapter. Pending requests are disposed in
 * onDestroyView so no handler runs against a view that is gone.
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

import com.FenleBex.Adapter.ROIIncomeAdapter;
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

public class ROIIncomeFragment extends Fragment {

    RecyclerView recyclerView;
    private CompositeDisposable mCompositeDisposable;
    /**
     * Cleared and refilled, never replaced, so the adapter always reads the current rows from this
     * one instance.
     */
    private ArrayList<LevelIncomeDataModel> levelIncomeDataModels = new ArrayList<>();
    MyProgressDialog progressDialog;
    private ROIIncomeAdapter levelIncomeListAdapter;
    SwipeRefreshLayout sw_refresh;
    TextView anavailabledata;

    public ROIIncomeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_r_o_i_income, container, false);
        recyclerView = (RecyclerView)view.findViewById(R.id.recyclerView_ROIFragment);
        // Message view shown in place of the list when the server returns no rows.
        anavailabledata = (TextView)view.findViewById(R.id.anavailabledata3);
        // Collects the request subscriptions that ROIIncomeNetCall creates.
        mCompositeDisposable = new CompositeDisposable();
        progressDialog = new MyProgressDialog(getContext());

        levelIncomeListAdapter = new ROIIncomeAdapter(levelIncomeDataModels, getActivity());
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(levelIncomeListAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        //Swipe To Refresh
        sw_refresh = (SwipeRefreshLayout)view.findViewById(R.id.sw_refresh_roiIncome);
        sw_refresh.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        ROIIncomeNetCall();
                        // The swipe spinner stops at once; the progress dialog shown by
                        // ROIIncomeNetCall stands for the running request instead.
                        sw_refresh.setRefreshing(false);
                    }
                }
        );

        ROIIncomeNetCall();
        return view;
    }

    private void ROIIncomeNetCall() {
        // With no network nothing is sent and nothing is shown, so the list keeps whatever rows it
        // already had.
        if (Constant.isNetworkAvailable(getContext())) {
            progressDialog.showProgDialog();

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(Constant.BASE_URL + "api/v1//")
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            RequestInterface requestInterface = retrofit.create(RequestInterface.class);
            mCompositeDisposable.add(requestInterface.ROIIncomeReport(QuickStartPreferences.getString(getContext(), "trackid"), QuickStartPreferences.getString(getContext(), "UID"), "Roi Income")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(this::handleResponse, this::handleError));
        }
    }

    private void handleResponse(LevelIncomeModel stakemodel) {
        progressDialog.hideProgDialog();
        // An empty data list takes this branch whatever the status flag says, so the server
        // message appears only for a non-empty list with status false. Earlier rows stay in the
        // list here, but the list is hidden.
        if (stakemodel.getData().size() == 0) {
            Toast.makeText(getContext(), "Data not Available..", Toast.LENGTH_SHORT).show();
            anavailabledata.setText("Data not Available..");
            anavailabledata.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            progressDialog.hideProgDialog();

        } else if (stakemodel.isStatus()) {
            progressDialog.hideProgDialog();
            levelIncomeDataModels.clear();
            levelIncomeDataModels.addAll(stakemodel.getData());
            levelIncomeListAdapter.notifyDataSetChanged();
            // Undoes the hidden-list state that an earlier empty response may have left.
            anavailabledata.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            progressDialog.hideProgDialog();
            Constant.Alertdialog(getActivity(), stakemodel.getMessage(), false);
        }
    }

    private void handleError(Throwable error) {
        progressDialog.hideProgDialog();
        Constant.toast(getContext(), "Server Error");
    }

    @Override
    public void onDestroyView() {
        // Disposing pending requests keeps handleResponse from reaching views that were released
        // with this view.
        mCompositeDisposable.clear();
        super.onDestroyView();
    }
}
