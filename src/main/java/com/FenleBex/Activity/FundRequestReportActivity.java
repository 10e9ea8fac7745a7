/*
 * Shows the logged-in user's fund request history in a RecyclerView with pull-to-refresh. On
 * create and on each swipe it reads the stored "trackid" and "UID" preferences and fetches the
 * report through Retrofit with RxJava, keeping the subscription in a CompositeDisposable that
 * onDestroy clears. A response either shows a "Data not Available.." placeholder, replaces the
 * list's records, or shows the server's message in an alert dialog. When the network check fails
 * nothing is fetched and the screen stays as it was.
 */
package com.FenleBex.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.FenleBex.Adapter.FundRequestHistoryAdapter;
import com.FenleBex.Constant.Constant;
import com.FenleBex.Constant.QuickStartPreferences;
import com.FenleBex.Interface.RequestInterface;
import com.FenleBex.Model.FundWalletDataModel;
import com.FenleBex.Model.FundWalletModel;
import com.FenleBex.R;
import com.FenleBex.api_call.MyProgressDialog;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class FundRequestReportActivity extends AppCompatActivity {


    RecyclerView recyclerView;
    MyProgressDialog progressDialog;
    /**
     * The adapter holds this same list instance, so handleResponse refreshes the display by
     * clearing and refilling it and then notifying, never by assigning a new list.
     */
    private ArrayList<FundWalletDataModel> fundWalletModels = new ArrayList<>();

    private FundRequestHistoryAdapter fundRequestHistoryAdapter;
    TextView anavailabledata;
    SwipeRefreshLayout sw_refresh;
    private CompositeDisposable mCompositeDisposable;
    ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fund_request_report);


        imageView=(ImageView)findViewById(R.id.arrow);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mCompositeDisposable = new CompositeDisposable();
        progressDialog = new MyProgressDialog(getApplicationContext());

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView_packageHistoryFragment1);
        fundRequestHistoryAdapter = new FundRequestHistoryAdapter(fundWalletModels, getApplicationContext());
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(fundRequestHistoryAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        anavailabledata = (TextView) findViewById(R.id.anavailabledata4);


        sw_refresh = (SwipeRefreshLayout) findViewById(R.id.sw_refresh_history);
        // The spinner is turned off as soon as the request starts, not when it ends; progress
        // during the call comes from progressDialog.
        sw_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getFundRequestHistory();
                sw_refresh.setRefreshing(false);
            }
        });
        // First load; later loads come only from swipes.
        getFundRequestHistory();
    }

    /**
     * Without network this returns silently, leaving the list, placeholder and any earlier error
     * untouched.
     */
    private void getFundRequestHistory() {
        if (Constant.isNetworkAvailable(getApplicationContext())) {
            progressDialog.showProgDialog();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(Constant.BASE_URL + "api/v1//")
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            RequestInterface requestInterface = retrofit.create(RequestInterface.class);
            // The arguments are passed in the order "trackid", then "UID"; both are read fresh on
            // every call.
            mCompositeDisposable.add(requestInterface.requestedFundReport(QuickStartPreferences.getString(getApplicationContext(), "trackid"), QuickStartPreferences.getString(getApplicationContext(), "UID"))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(this::handleResponse, this::handleError));
        }
    }

    private void handleResponse(FundWalletModel fundWalletModel) {
        progressDialog.hideProgDialog();
        // Empty data is checked before status, so zero records always show the placeholder, even
        // when status is false: status false with no records gives the placeholder, not the alert.
        // The old records stay in the list but the RecyclerView is hidden.
        if(fundWalletModel.getData().size()==0)
        {
            Toast.makeText(getApplicationContext(),"Data not Available..",Toast.LENGTH_SHORT).show();
            anavailabledata.setText("Data not Available..");
            anavailabledata.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            progressDialog.hideProgDialog();
        }
        else if (fundWalletModel.isStatus()) {
            progressDialog.hideProgDialog();
            fundWalletModels.clear();
            fundWalletModels.addAll(fundWalletModel.getData());
            fundRequestHistoryAdapter.notifyDataSetChanged();
            anavailabledata.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            progressDialog.hideProgDialog();
            Constant.Alertdialog(FundRequestReportActivity.this, fundWalletModel.getMessage(), false);
        }
    }

    private void handleError(Throwable throwable) {
        // The list and placeholder keep their last state; only a generic toast reports the
        // failure.
        progressDialog.hideProgDialog();
        Constant.toast(getApplicationContext(), "Server Error");
    }

    @Override
    protected void onDestroy() {
        // Disposes any pending report request so the handlers do not touch views after
        // destruction.
        mCompositeDisposable.clear();
        super.onDestroy();
    }
}
