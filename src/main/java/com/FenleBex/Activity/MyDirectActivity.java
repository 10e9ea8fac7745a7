/*
 * Fetches the signed-in member's direct members and shows them in a list. onCreate builds the
 * adapter around directArrayList once and starts the first request. Each response clears and
 * refills that same list and notifies the adapter, so the list object is never replaced.
 * Pull-to-refresh repeats the request. The request is keyed by the "trackid" and "UID" preference
 * values, and an empty result hides the list behind a "Data not Available.." text.
 */
package com.FenleBex.Activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.FenleBex.Adapter.MyDirectAdapter;
import com.FenleBex.Constant.Constant;
import com.FenleBex.Constant.QuickStartPreferences;
import com.FenleBex.Interface.RequestInterface;
import com.FenleBex.Model.LevelReportDataMemberModel;
import com.FenleBex.Model.LevelReportDataModel;
import com.FenleBex.Model.LevelReportModel;
import com.FenleBex.R;
import com.FenleBex.api_call.MyProgressDialog;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MyDirectActivity extends AppCompatActivity {
    private RecyclerView _recyclerView;
    private SwipeRefreshLayout sw_refresh;
    /**
     * Shared with myDirectAdapter, which keeps this reference, so the list is only ever changed in
     * place.
     */
    private ArrayList<LevelReportDataMemberModel> directArrayList = new ArrayList<>();
    private MyDirectAdapter myDirectAdapter;
    private CompositeDisposable mCompositeDisposable;
    MyProgressDialog progressDialog;
    TextView anavailabledatamyd;
    ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_direct);
        imageView=(ImageView)findViewById(R.id.arrow);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mCompositeDisposable = new CompositeDisposable();
        progressDialog = new MyProgressDialog(getApplicationContext());
        myDirectAdapter = new MyDirectAdapter(MyDirectActivity.this, directArrayList);
        _recyclerView = findViewById(R.id.recyclerView_myDirectActivity);
        anavailabledatamyd = findViewById(R.id.anavailabledatamyd);
        _recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        _recyclerView.setAdapter(myDirectAdapter);
        _recyclerView.setItemAnimator(new DefaultItemAnimator());

        sw_refresh = findViewById(R.id.sw_refresh_myDirectActivity);
        // The spinner stops right after the request starts, not when it finishes; the progress
        // dialog is what shows the wait.
        sw_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                myDirectNetCall();
                sw_refresh.setRefreshing(false);
            }
        });
        myDirectNetCall();
    }
    /**
     * When Constant.isNetworkAvailable returns false, nothing happens: no dialog is shown and the
     * list keeps its old contents.
     */
    private void myDirectNetCall(){
        if (Constant.isNetworkAvailable(getApplicationContext())){
            progressDialog.showProgDialog();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(Constant.BASE_URL + "api/v1//")
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            RequestInterface requestInterface = retrofit.create(RequestInterface.class);

            // Both arguments come from preferences written by LoginActivity.getUserData, where
            // both keys receive the same trackid value.
            mCompositeDisposable.add(requestInterface.MyDirect(QuickStartPreferences.getString(getApplicationContext(), "trackid"),QuickStartPreferences.getString(getApplicationContext(), "UID"))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(this::handleResponse, this::handleError));
        }
    }
    /**
     * There are three outcomes. An empty data array, or an empty member list in its first entry,
     * shows the "not available" text and hides the list. A true status with members fills the
     * list. A false status with non-empty data shows the server message. The empty-data check
     * comes before the status check, so an empty array shows the text whatever the status is.
     */
    private void handleResponse(LevelReportModel myDirectModel) {

        progressDialog.hideProgDialog();

        if (myDirectModel.getData().size() == 0){
            Toast.makeText(getApplicationContext(),"Data not Available..",Toast.LENGTH_LONG).show();
            anavailabledatamyd.setText("Data not Available..");
            anavailabledatamyd.setVisibility(View.VISIBLE);
            _recyclerView.setVisibility(View.GONE);
            progressDialog.hideProgDialog();
        }
        else if (myDirectModel.isStatus()) {
            // Only the first element of data is used; any further entries are ignored.
            LevelReportDataModel model = myDirectModel.getData().get(0);
            if (model.getMembers().size() == 0){
                Toast.makeText(getApplicationContext(),"Data not Available..",Toast.LENGTH_LONG).show();
                anavailabledatamyd.setText("Data not Available..");
                anavailabledatamyd.setVisibility(View.VISIBLE);
                _recyclerView.setVisibility(View.GONE);
                progressDialog.hideProgDialog();
            }else
                {
                    directArrayList.clear();
                    directArrayList.addAll(model.getMembers());
                    myDirectAdapter.notifyDataSetChanged();
                    // Visibility is reset here because an earlier empty response may have hidden
                    // the list.
                    anavailabledatamyd.setVisibility(View.GONE);
                    _recyclerView.setVisibility(View.VISIBLE);
            }
        }
        else {
            Constant.Alertdialog(this, myDirectModel.getMessage(), false);
        }
    }

    private void handleError(Throwable t) {
        progressDialog.hideProgDialog();
        Constant.toast(getApplicationContext(), "Server Error");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home){
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        mCompositeDisposable.clear();
        super.onDestroy();
    }
}
