/*
 * Runs an agent top-up screen. On creation it starts two separate loads: the user's existing
 * top-up records, fetched with Retrofit and RxJava into a RecyclerView, and the product packages,
 * fetched with Volley into a spinner. Clicking the show field looks up the entered agent id and
 * fills in name and mobile. Clicking the top-up field sends the agent id with the selected package
 * text. Each Retrofit call shows the progress dialog first and hides it in its success or error
 * handler, and a successful top-up clears the agent fields and repeats both loads.
 */
package com.FenleBex.Activity;

import static android.content.ContentValues.TAG;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.FenleBex.Adapter.TopUpAdapter;
import com.FenleBex.Adapter.spinnerAdapter;
import com.FenleBex.Constant.Constant;
import com.FenleBex.Constant.Constant1;
import com.FenleBex.Constant.QuickStartPreferences;
import com.FenleBex.CustomProgressDialog;
import com.FenleBex.Interface.RequestInterface;
import com.FenleBex.Model.CheckStatusModel1;
import com.FenleBex.Model.TopUpDataModel1;
import com.FenleBex.Model.TopUpModel1;
import com.FenleBex.Model.TopUpPinsModel;
import com.FenleBex.R;
import com.FenleBex.api_call.VolleySingleton;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class TopUpActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    RecyclerView _recyclerView;
    TopUpAdapter topUpAdapter;
    /**
     * Backing list the adapter was built on in onCreate; handlers change it in place and then
     * notify the adapter, so it must never be reassigned.
     */
    ArrayList<TopUpDataModel1> topUpDataArrayList=new ArrayList<>();
    /**
     * Filled together with topUp_ArrayList in getTopUpList: entry i there is the product value of
     * entry i here. handleResponse1 empties only this list.
     */
    ArrayList<TopUpPinsModel> topUpPinArrayList=new ArrayList<>();
    EditText _edtAgentId, _edtShow, _edtName, _edtMobile, _edtTopUp;
    Spinner _spinnerPin;
    /**
     * pinValue holds the text of the selected spinner entry, or "" when a placeholder or nothing
     * is selected; getPinTopUpNetCall sends it as the package.
     */
    String pinNumber, pinValue;
    CustomProgressDialog progressDialog;
    /**
     * Holds every Retrofit subscription of this screen so onDestroy can drop them together.
     */
    private CompositeDisposable mCompositeDisposable;
    ImageView imageView, dropdown;
    SwipeRefreshLayout sw_refresh;
    /**
     * Product value strings shown by the spinner, kept in the same order as topUpPinArrayList.
     */
    List<String> topUp_ArrayList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_up);

        imageView = (ImageView) findViewById(R.id.arrow);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mCompositeDisposable = new CompositeDisposable();
        progressDialog= new CustomProgressDialog(this,R.drawable.custom_progress_layout);



        //Views
        _recyclerView= (RecyclerView) findViewById(R.id.recyclerView_topUpFragment);
        // The adapter keeps a reference to topUpDataArrayList, which is why handleResponse1
        // refills that list instead of replacing it.
        topUpAdapter=new TopUpAdapter(this,topUpDataArrayList);


        //recyclerView
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        _recyclerView.setLayoutManager(mLayoutManager);
        _recyclerView.setAdapter(topUpAdapter);
        _recyclerView.setItemAnimator(new DefaultItemAnimator());
        _recyclerView.setNestedScrollingEnabled(false);


        _edtAgentId=(EditText)findViewById(R.id.edt_topUpFragment_agentId);
        _edtShow=(EditText)findViewById(R.id.edt_topUpFragment_show);
        _edtName=(EditText)findViewById(R.id.edt_topUpFragment_name);
        _edtMobile=(EditText)findViewById(R.id.edt_topUpFragment_mobile);
        _edtTopUp=(EditText)findViewById(R.id.edt_topUpFragment_topUp);
        _spinnerPin=(Spinner) findViewById(R.id.spinner_topUpFragment_pin);
        dropdown=(ImageView) findViewById(R.id.dropdown);

        // The show field works as a button; checkValidation runs here and again inside
        // getPinDetailsNetCall, so an empty agent id gets its error set twice.
        _edtShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(checkValidation())
                    getPinDetailsNetCall();
            }
        });

        // Unlike the show field, no check runs here; getPinTopUpNetCall does all validation
        // itself.
        _edtTopUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPinTopUpNetCall();
            }
        });



        // The spinner gets its own anonymous listener, so the activity's own onItemSelected and
        // onNothingSelected below receive nothing from it.
        _spinnerPin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // the placeholder entries leave no package selected
                if(_spinnerPin.getSelectedItem() != "Select Package" && _spinnerPin.getSelectedItem() != "Select item" ) {
                    pinValue = _spinnerPin.getSelectedItem().toString();
                }
                else{
                    pinValue = "";
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                pinValue = "";
            }
        });

        // The two loads are independent and may finish in either order; only the Retrofit one
        // shows the progress dialog.
        getPinDetailsNetCall1();
        getTopUpList();

    }


    /**
     * Empty implementations required by the OnItemSelectedListener interface the activity
     * declares.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
    /**
     * An empty agent id marks the field and takes focus; otherwise the answer is only whether the
     * network is available, with no further check on the id.
     */
    private boolean checkValidation() {

        if(_edtAgentId.getText().toString().equals("")){
            _edtAgentId.setError("Please enter the agent id");
            _edtAgentId.requestFocus();
            return false;
        }
        else if(Constant.isNetworkAvailable(getApplicationContext()))
            return true;
        else
            return false;

    }


    /**
     * The checks run in order: agent id, then a spinner selection exists, then a non-placeholder
     * package (pinValue not ""), then network. The first failure stops the rest.
     */
    private boolean checkValidationTopUp() {

        if(_edtAgentId.getText().toString().equals("")){
            _edtAgentId.setError("Please enter the agent id");
            _edtAgentId.requestFocus();
            return false;
        }
        else if(_spinnerPin.getSelectedItem() == null){

            Constant.toast(getApplicationContext(),"Please select the Package");
            return false;
        }
        else if(pinValue.equals("") ){

            Constant.toast(getApplicationContext(),"Please select the Package");
            return false;
        }

        else if(Constant.isNetworkAvailable(getApplicationContext()))
            return true;
        else
            return false;

    }

    private void getPinDetailsNetCall1() {

        progressDialog.show();
        // A new Retrofit instance is built on each call; the same base URL and Gson/RxJava2 setup
        // are repeated in the other two calls.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constant.BASE_URL + "api/v1//")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        // Session values from stored preferences: "trackid" is sent as the token and "UID" as the
        // user id on every request of this screen.
        final String token = QuickStartPreferences.getString(getApplicationContext(), "trackid");
        final String UID = QuickStartPreferences.getString(getApplicationContext(), "UID");
        RequestInterface requestInterface = retrofit.create(RequestInterface.class);
        // Network work runs on the io scheduler and the result is delivered on the main thread, so
        // the handlers may touch views directly.
        mCompositeDisposable.add(requestInterface.getTopUpDetailslist(token, UID)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this::handleResponse1, this::handleError));
    }

    /**
     * Success replaces the record list in place and refreshes the RecyclerView; a false status
     * shows the server message in an alert and leaves the list as it was.
     */
    private void handleResponse1(TopUpModel1 model) {

        progressDialog.hide();
        if(model.isStatus()){
            topUpDataArrayList.clear();
            topUpPinArrayList.clear();
            topUpDataArrayList.addAll(model.getTopup());
            topUpAdapter.notifyDataSetChanged();
        }
        else
            Constant.Alertdialog(TopUpActivity.this,model.getMessage(),false);
    }

    /**
     * Looks up the agent typed in _edtAgentId; the reply is handled by handleResponse, which only
     * fills the name and mobile fields.
     */
    private void getPinDetailsNetCall() {

        if(checkValidation()) {

            progressDialog.show();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(Constant.BASE_URL + "api/v1//")
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            final String token = QuickStartPreferences.getString(getApplicationContext(), "trackid");
            final String UID = QuickStartPreferences.getString(getApplicationContext(), "UID");
            RequestInterface requestInterface = retrofit.create(RequestInterface.class);
            mCompositeDisposable.add(requestInterface.getTopUpDetails(token, UID, _edtAgentId.getText().toString() )
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(this::handleResponse, this::handleError));
        }
    }

    /**
     * Overload for agent lookups; unlike handleResponse1 it does not change topUpDataArrayList, so
     * the adapter refresh redraws the same rows.
     */
    private void handleResponse(TopUpModel1 model) {

        progressDialog.hide();
        if(model.isStatus()){
            _edtName.setText(model.getName());
            _edtMobile.setText(model.getMobile());

            topUpAdapter.notifyDataSetChanged();

        }
        else
            Constant.Alertdialog(TopUpActivity.this,model.getMessage(),false);
    }

    /**
     * Shared failure path for all three Retrofit calls; hiding the dialog here keeps it from
     * staying on screen after a failed request.
     */
    private void handleError(Throwable error) {

        progressDialog.hide();
        Constant.toast(TopUpActivity.this,"Network Connection Problem");

    }

    /**
     * Fetches the product packages with a Volley POST and rebuilds the spinner from them. No
     * progress dialog is shown, and a network error is only logged.
     */
    private void getTopUpList() {
        topUpPinArrayList.clear();
        topUp_ArrayList.clear();

        StringRequest request = new StringRequest(Request.Method.POST, Constant.BASE_URL + "api/v1//getproduct", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Cleared again on arrival so that a second overlapping call, such as the one made
                // after a top-up, does not leave duplicate entries.
                topUpPinArrayList.clear();
                topUp_ArrayList.clear();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Log.e(TAG, "response : " + jsonObject.toString());
                    String status = jsonObject.getString("status");
                    String msg = jsonObject.getString("message");
                    // status is read as a string and compared with "true", so any other value,
                    // including a missing success flag, takes the toast branch.
                    if (status.equals("true")) {

                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); ++i) {
                            JSONObject obj = jsonArray.getJSONObject(i);
                            Log.e(TAG, "Array object : " + obj.toString());

                            TopUpPinsModel pins=new TopUpPinsModel();
                            pins.setProductId(obj.getString("productId"));
                            pins.setProductvalue(obj.getString("productvalue"));
                            topUpPinArrayList.add(pins);

                            // Reading back index i works because both lists were cleared first and
                            // grow by one per element. For example, two products "100" and "200"
                            // give topUp_ArrayList ["100", "200"].
                            topUp_ArrayList.add(topUpPinArrayList.get(i).getProductvalue());

                            // The adapter is rebuilt on every pass with all values so far plus a
                            // trailing "Select Package". After the last pass of the two-product
                            // example the spinner holds "100", "200", "Select Package", and the
                            // selection index is set to the adapter's getCount().
                            spinnerAdapter productDataAdapter = new spinnerAdapter(getApplicationContext(),
                                    android.R.layout.simple_list_item_1);
                            productDataAdapter.addAll(topUp_ArrayList);

                            productDataAdapter.add("Select Package");
                            _spinnerPin.setAdapter(productDataAdapter);
                            _spinnerPin.setSelection(productDataAdapter.getCount());
                        }

                    } else {
                        Constant.toast(getApplicationContext(), msg);
                    }
                } catch (JSONException e) {
                    // A malformed reply or a missing key ends parsing here, leaving the spinner as
                    // set by the last completed pass, with no message shown.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, "Error : " + error.toString());
            }
        });

        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(request);
    }

    /**
     * Sends the top-up: agent id, an empty string as the fourth argument, and pinValue, the
     * product value text rather than a product id.
     */
    private void getPinTopUpNetCall() {

        if(checkValidationTopUp()) {

            progressDialog.show();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(Constant.BASE_URL + "api/v1//")
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            final String token = QuickStartPreferences.getString(getApplicationContext(), "trackid");
            final String UID = QuickStartPreferences.getString(getApplicationContext(), "UID");
            RequestInterface requestInterface = retrofit.create(RequestInterface.class);
            mCompositeDisposable.add(requestInterface.topUpId(token, UID,_edtAgentId.getText().toString(), "", pinValue)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(this::handleResponseTopUp, this::handleError));
        }
    }

    /**
     * After a successful top-up the agent fields are cleared and both lists are reloaded; the
     * reloaded package list selects its placeholder again, which empties pinValue.
     */
    private void handleResponseTopUp(CheckStatusModel1 model) {

        // The server's message appears in a Constant1 alert on success and in a Constant alert on
        // failure; the fields are left untouched on failure so the user can retry.
        progressDialog.hide();
        if(model.isStatus()){
            _edtAgentId.setText("");
            _edtName.setText("");
            _edtMobile.setText("");

            // Reloads packages and top-up records; the record reload shows the progress dialog
            // again until it answers.
            getTopUpList();
            Constant1.Alertdialog1(TopUpActivity.this,model.getMessage(),false);
            getPinDetailsNetCall1();
        }
        else
            Constant.Alertdialog(TopUpActivity.this,model.getMessage(),false);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        switch (id)
        {
            // There is no break, so after onBackPressed control falls through to the superclass
            // call as well.
            case android.R.id.home:
                onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Clearing disposes pending subscriptions so that no handler touches views or the dialog
        // after the activity is destroyed.
        mCompositeDisposable.clear();
        super.onDestroy();
    }
}
