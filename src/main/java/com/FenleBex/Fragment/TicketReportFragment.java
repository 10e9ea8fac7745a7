/*
 * Shows the user's support tickets in a list, fetched by trackid through Retrofit, with the call
 * on an IO thread and the result on the main thread. initialization builds the list and the
 * refresh handler, then requests data once the view exists. Swipe-to-refresh and
 * setUserVisibleHint can request again. isStarted and isVisible link the view-creation path with
 * the visibility callback, which may arrive before the view exists. Subscriptions are held in
 * mCompositeDisposable and cleared in onDestroyView.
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

import com.FenleBex.Adapter.TicketReportAdapter;
import com.FenleBex.Constant.Constant;
import com.FenleBex.Constant.QuickStartPreferences;
import com.FenleBex.Interface.RequestInterface;
import com.FenleBex.Model.TicketReportDataModel;
import com.FenleBex.Model.TicketReportModel;
import com.FenleBex.R;
import com.FenleBex.api_call.MyProgressDialog;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class TicketReportFragment extends Fragment {

    RecyclerView _recyclerView;
    TicketReportAdapter ticketReportAdapter;
    ArrayList<TicketReportDataModel> ticketReportArrayList = new ArrayList<>();
    SwipeRefreshLayout sw_refresh;
    private CompositeDisposable mCompositeDisposable;
    MyProgressDialog progressDialog;

    /**
     * Set once initialization has built the views. Until then a visibility change cannot request,
     * because the dialog, adapter and disposable container do not exist yet.
     */
    private Boolean isStarted = false;
    /**
     * Last value passed to setUserVisibleHint.
     */
    private Boolean isVisible = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ticket_report, container, false);
        initialization(view);

        //Hooks
        _recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_ticketReportFragment);
        return view;
    }

    public void initialization(View view){
        mCompositeDisposable = new CompositeDisposable();
        progressDialog = new MyProgressDialog(getContext());
        _recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_ticketReportFragment);

        ticketReportAdapter = new TicketReportAdapter(getActivity(), ticketReportArrayList);
        _recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        _recyclerView.setAdapter(ticketReportAdapter);
        _recyclerView.setItemAnimator(new DefaultItemAnimator());
        _recyclerView.setNestedScrollingEnabled(false);

        sw_refresh = (SwipeRefreshLayout)view.findViewById(R.id.sw_refresh_ticketReportFragment);

        sw_refresh.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        ticketReporNetCall();
                        sw_refresh.setRefreshing(false);
                    }
                }
        );

        // From here on, a visibility change can start a request.
        isStarted = true;
        // If the fragment was marked visible before its view existed, this issues a request, and
        // the unconditional call below issues another.
        if (isVisible && isStarted)
            ticketReporNetCall();

        ticketReporNetCall();

    }

    private void ticketReporNetCall() {
        // When offline nothing is sent, so the list keeps its previous rows.
        if (Constant.isNetworkAvailable(getActivity())) {
            progressDialog.showProgDialog();

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(Constant.BASE_URL + "api/v1//")
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            RequestInterface requestInterface = retrofit.create(RequestInterface.class);
            // Only trackid is sent; unlike the ROI reports, this request carries no UID.
            mCompositeDisposable.add(requestInterface.ticketReport(QuickStartPreferences.getString(getActivity(),"trackid"))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(this::handleResponse,this::handleError));
        }
    }

    private void handleResponse(TicketReportModel ticketReportModel) {
        progressDialog.hideProgDialog();
        // Rows are dropped before the status check, so a failed reply leaves the list empty under
        // the toast.
        ticketReportArrayList.clear();
        ticketReportAdapter.notifyDataSetChanged();
        if (ticketReportModel.isStatus()) {
            ticketReportArrayList.addAll(ticketReportModel.getData());
            ticketReportAdapter.notifyDataSetChanged();
        } else {
            Constant.toast(getActivity(),ticketReportModel.getMessage());
        }
    }
    private void handleError(Throwable error) {
        progressDialog.hideProgDialog();
        Constant.toast(getActivity(), "Server Error");
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        isVisible = isVisibleToUser;

        // Before initialization has run, isStarted is false and only the visibility flag is
        // stored.
        if (isStarted && isVisible) {
            ticketReporNetCall();
        }
    }

    @Override
    public void onDestroyView() {
        // Disposing pending requests keeps the handlers from updating the adapter and dialog after
        // the view is destroyed.
        mCompositeDisposable.clear();
        super.onDestroyView();
    }
}
