/*
 * Loads the signed-in member's top-up history and shows it in a list. onCreate wires the adapter
 * to topUpDataArrayList, sets up pull-to-refresh and makes the first call. Every call goes through
 * getTopUpHistoryNetCall, and handleResponse1 refills the shared list in place. Unlike the other
 * screens here, it uses CustomProgressDialog and sends the request without a connectivity check.
 */
package com.FenleBex.Activity;

import static android.content.ContentValues.TAG;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.FenleBex.Adapter.MyTopUpAdapter;
import com.FenleBex.Constant.Constant;
import com.FenleBex.Constant.QuickStartPreferences;
import com.FenleBex.CustomProgressDialog;
import com.FenleBex.Interface.RequestInterface;
import com.FenleBex.Model.TopUpDataModel;
import com.FenleBex.Model.TopUpModel;
import com.FenleBex.R;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MyTopUpHistoryActivity extends AppCompatActivity {
    RecyclerView _recyclerView;
    SwipeRefreshLayout sw_refresh;
    private CompositeDisposable mCompositeDisposable;
    /**
     * Shared with topUpAdapter, so responses clear and refill this list rather than replace it.
     */
    ArrayList<TopUpDataModel> topUpDataArrayList = new ArrayList<>();
    CustomProgressDialog progressDialog;
    MyTopUpAdapter topUpAdapter;
    TextView anavailabledata;
    ImageView imageView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_top_up_history);
        imageView=(ImageView)findViewById(R.id.arrow);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mCompositeDisposable = new CompositeDisposable();
        progressDialog = new CustomProgressDialog(this, R.drawable.custom_progress_layout);
        _recyclerView = findViewById(R.id.recyclerView_topUpFragment1);
        topUpAdapter = new MyTopUpAdapter(this, topUpDataArrayList);
        _recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        _recyclerView.setAdapter(topUpAdapter);
        _recyclerView.setItemAnimator(new DefaultItemAnimator());
        _recyclerView.setNestedScrollingEnabled(false);

        anavailabledata=(TextView)findViewById(R.id.anavailabledata);

        sw_refresh = findViewById(R.id.sw_refresh_myTopup);
        checkSwipeRefresh();
        getTopUpHistoryNetCall();
    }
    private void checkSwipeRefresh(){
        sw_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh()
            {
                getTopUpHistoryNetCall();
                // Stops the spinner at once; the progress dialog covers the actual wait.
                sw_refresh.setRefreshing(false);
            }
        });
    }

    /**
     * Shows the dialog and sends the request keyed by the "trackid" and "UID" preferences;
     * handleResponse1 or handleError hides the dialog again.
     */
    private void getTopUpHistoryNetCall() {
        progressDialog.show();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constant.BASE_URL + "api/v1//")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        final RequestInterface requestInterface = retrofit.create(RequestInterface.class);
        mCompositeDisposable.add(requestInterface.TopUp(QuickStartPreferences.getString(getApplicationContext(), "trackid"),QuickStartPreferences.getString(getApplicationContext(), "UID"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this::handleResponse1, this::handleError));
    }
    /**
     * An empty data array shows the "unavailable" view and hides the list without checking the
     * status. Otherwise the list is made visible first and is refilled only when the status is
     * exactly the string "true". Any other value, such as "false" or "True", shows the server
     * message and leaves the previous rows on screen.
     */
    private void handleResponse1(TopUpModel topUpModel) {
        progressDialog.hide();
        // Logged at error level under the ContentValues TAG constant.
        Log.e(TAG, "Topup response : " + topUpModel.getMessage().toString());
        if (topUpModel.getData().size()==0)
        {
            anavailabledata.setVisibility(View.VISIBLE);
            _recyclerView.setVisibility(View.GONE);
        }else {
            anavailabledata.setVisibility(View.GONE);
            _recyclerView.setVisibility(View.VISIBLE);
            if (topUpModel.getStatus().equals("true")) {
                topUpDataArrayList.clear();
                topUpDataArrayList.addAll(topUpModel.getData());
                topUpAdapter.notifyDataSetChanged();

            } else {
                Constant.Alertdialog(MyTopUpHistoryActivity.this, topUpModel.getMessage(), false);
            }
        }
    }
    /**
     * Every failure is reported as a connection problem, whatever the throwable is.
     */
    private void handleError(Throwable t) {
        progressDialog.hide();
        Constant.toast(MyTopUpHistoryActivity.this, "Network Connection Problem");
    }

    @Override
    protected void onDestroy() {
        // Disposes a request still in flight so that handleResponse1 cannot touch views after
        // destruction.
        mCompositeDisposable.clear();
        super.onDestroy();
    }
}
