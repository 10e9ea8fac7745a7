/*
 * Shows the member level report in a RecyclerView. onCreateView wires the list and a
 * pull-to-refresh, and each load sends one Retrofit request with the stored trackid and UID whose
 * result replaces the list contents. Subscriptions are held in mCompositeDisposable and cleared in
 * onDestroyView.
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

import com.FenleBex.Adapter.LevelReportAdapter;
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

public class LevelReportFragment extends Fragment  {

    SwipeRefreshLayout sw_refresh;

    RecyclerView _recyclerView;
    LevelReportAdapter levelReportAdapter;
    /**
     * The same list object handed to the adapter; the handlers change it in place and then notify
     * the adapter.
     */
    ArrayList<LevelReportDataModel> levelReportArrayList = new ArrayList<>();
    ArrayList<LevelReportDataMemberModel> levelReportMemberArrayList = new ArrayList<>();
    private CompositeDisposable mCompositeDisposable;
    MyProgressDialog progressDialog;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_level_report, container, false);
        mCompositeDisposable = new CompositeDisposable();
        progressDialog = new MyProgressDialog(getContext());
        _recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_levelReportFragment);
        levelReportAdapter = new LevelReportAdapter(getActivity(), levelReportArrayList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        _recyclerView.setLayoutManager(mLayoutManager);
        _recyclerView.setAdapter(levelReportAdapter);
        _recyclerView.setItemAnimator(new DefaultItemAnimator());
        _recyclerView.setNestedScrollingEnabled(false);
        sw_refresh = (SwipeRefreshLayout) view.findViewById(R.id.sw_refresh_levelReportFragment);
        // The refresh spinner is stopped right after the request starts; progress is shown by
        // progressDialog instead.
        sw_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getMemberTreeNetCall();
                sw_refresh.setRefreshing(false);
            }
        });
        getMemberTreeNetCall();
        return  view;
    }

    /**
     * Does nothing when the network check fails, so no dialog and no message appear offline; each
     * call adds another subscription to mCompositeDisposable.
     */
    private void getMemberTreeNetCall() {
        if (Constant.isNetworkAvailable(getActivity())){
            progressDialog.showProgDialog();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(Constant.BASE_URL + "api/v1//") //Set the Root URL
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create()) //Support RxJava
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            RequestInterface requestInterface = retrofit.create(RequestInterface.class);

            mCompositeDisposable.add(requestInterface.levelReport(QuickStartPreferences.getString(getActivity(),"trackid"),
                    QuickStartPreferences.getString(getActivity(),"UID"))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(this::handleResponse,this::handleError));
        }
    }


    /**
     * Clears and notifies first so stale rows vanish even when status is false; on success the
     * server data fills the list, otherwise an alert shows the server message.
     */
    private void handleResponse(LevelReportModel levelReportModel) {
        progressDialog.hideProgDialog();
        levelReportArrayList.clear();
        levelReportAdapter.notifyDataSetChanged();
        if (levelReportModel.isStatus()){
            levelReportArrayList.clear();
            levelReportArrayList.addAll(levelReportModel.getData());
            levelReportAdapter.notifyDataSetChanged();
        }else {
            Constant.Alertdialog(getActivity(),levelReportModel.getMessage() ,false);
        }
    }

    /**
     * Any failure, including a response that cannot be converted, hides the dialog and shows the
     * same network message.
     */
    private void handleError(Throwable e) {
        progressDialog.hideProgDialog();
        Constant.toast(getActivity(),"Network Connection Problem");
    }

    /**
     * Disposing stops pending results from touching the destroyed RecyclerView.
     */
    @Override
    public void onDestroyView() {
        mCompositeDisposable.clear();
        super.onDestroyView();
    }
}
