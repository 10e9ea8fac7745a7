/*
 * Lists the user's ROI level report rows, loading them when the view is created and on each
 * swipe-to-refresh. getPoolReportNetCall sends the saved trackid and UID with the "ROI Level" type
 * through Retrofit, running the call on an IO thread and the reply on the main thread.
 * handleResponse refills levelReportArrayList, the same list the adapter was built on. handleError
 * only hides the dialog and shows a toast. Subscriptions live in mCompositeDisposable and are
 * cleared when the view is destroyed.
 */
package com.FenleBex.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.FenleBex.Adapter.ROIReportAdapter;
import com.FenleBex.Constant.Constant;
import com.FenleBex.Constant.QuickStartPreferences;
import com.FenleBex.Interface.RequestInterface;
import com.FenleBex.Model.LevelReportDataModel;
import com.FenleBex.Model.LevelReportModel;
import com.FenleBex.Model.LevelReportDataMemberModel;
import com.FenleBex.R;
import com.FenleBex.api_call.MyProgressDialog;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ROIReportFragment extends Fragment {

    RecyclerView _recyclerView;
    ROIReportAdapter levelReportAdapter;
    /**
     * Backs the adapter directly; it is changed in place so the adapter never needs a new list.
     */
    ArrayList<LevelReportDataModel> levelReportArrayList = new ArrayList<>();
    ArrayList<LevelReportDataMemberModel> levelReportMemberArrayList = new ArrayList<>();
    SwipeRefreshLayout sw_refresh;
    private CompositeDisposable mCompositeDisposable;
    MyProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_r_o_i_report, container, false);

        mCompositeDisposable = new CompositeDisposable();
        progressDialog = new MyProgressDialog(getContext());

        //Hooks
        _recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_poolReportFragment);


        levelReportAdapter = new ROIReportAdapter(getActivity(), levelReportArrayList);
        _recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        _recyclerView.setAdapter(levelReportAdapter);
        _recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The RecyclerView stops passing nested scroll events to its parent, so scrolling is
        // handled by the list alone.
        _recyclerView.setNestedScrollingEnabled(false);

        sw_refresh = (SwipeRefreshLayout)view.findViewById(R.id.sw_refresh_poolReportFragment);
        sw_refresh.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        getPoolReportNetCall();
                        // The swipe spinner is stopped immediately; the progress dialog covers the
                        // request that was just started.
                        sw_refresh.setRefreshing(false);
                    }
                }
        );

        getPoolReportNetCall();

        return view;
    }

    private void getPoolReportNetCall() {
        // When offline no request is made and no message is shown, so the current rows stay.
        if (Constant.isNetworkAvailable(getActivity())) {
            progressDialog.showProgDialog();


            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(Constant.BASE_URL + "api/v1//")
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            RequestInterface requestInterface = retrofit.create(RequestInterface.class);
            mCompositeDisposable.add(requestInterface.ROIReport(QuickStartPreferences.getString(getActivity(),"trackid"),
                    QuickStartPreferences.getString(getActivity(),"UID"),"ROI Level")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(this::handleResponse,this::handleError));
        }
    }

    private void handleResponse(LevelReportModel levelReportModel) {
        progressDialog.hideProgDialog();
        // The list is emptied before the status check, so a reply with status false leaves an
        // empty list under the alert instead of the earlier rows.
        levelReportArrayList.clear();
        levelReportAdapter.notifyDataSetChanged();
        if (levelReportModel.isStatus()) {
            levelReportArrayList.clear();
            levelReportArrayList.addAll(levelReportModel.getData());
            levelReportAdapter.notifyDataSetChanged();
        } else {
            Constant.Alertdialog(getActivity(), levelReportModel.getMessage(), false);
        }
    }

    private void handleError(Throwable error) {
        progressDialog.hideProgDialog();
        // Every failure, including a server error or a body Gson cannot parse, gets this same
        // network message.
        Constant.toast(getActivity(), "Network Connection Problem");
    }

    @Override
    public void onDestroyView() {
        // Disposing pending requests stops replies from reaching the adapter and dialog after the
        // view is gone.
        mCompositeDisposable.clear();
        super.onDestroyView();
    }
}
