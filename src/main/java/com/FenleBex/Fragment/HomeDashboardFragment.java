/*
 * Builds the home dashboard screen. It inflates the layout, binds dozens of label/value TextView
 * pairs, fills a local image flipper and a fixed ten-row list, then starts up to four server
 * requests whose callbacks fill the screen. The news and offer-banner requests go through the
 * shared Volley queue and start on every view creation. The profile and dashboard requests go
 * through Retrofit with RxJava, and only when a stored track id and name exist and the network is
 * up. Retrofit subscriptions share mCompositeDisposable and the banner auto-swipe uses swipeTimer,
 * and onDestroyView clears both so late results and timer ticks stop once the view is gone.
 */
package com.FenleBex.Fragment;

import static android.content.ContentValues.TAG;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.FenleBex.Activity.KycActivity;
import com.FenleBex.Adapter.BannerSliderAdapter;
import com.FenleBex.Adapter.TopTenAdapter;
import com.FenleBex.Constant.Constant;
import com.FenleBex.Constant.QuickStartPreferences;
import com.FenleBex.CustomProgressDialog;
import com.FenleBex.Interface.RequestInterface;
import com.FenleBex.Model.BannerSlider;
import com.FenleBex.Model.DashboardDataModel;
import com.FenleBex.Model.DashboardModel;
import com.FenleBex.Model.TopTenModel;
import com.FenleBex.Model.ViewProfileDataModel;
import com.FenleBex.Model.ViewProfileModel;
import com.FenleBex.R;
import com.FenleBex.api_call.VolleySingleton;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.relex.circleindicator.CircleIndicator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Fields are bound in onCreateView and written by the asynchronous callbacks below, so every
 * request is started only after the views it fills have been looked up.
 */
public class HomeDashboardFragment extends Fragment  {

    /**
     * Each dashboard stat uses a pair of views: the plain name shows the label sent by the server
     * and the name ending in 1 shows its value; handleResponse(DashboardModel) fills both by list
     * index.
     */
    TextView todayjoining,todayjoining1,todayactivation,todayactivation1,totalTeam,totalTeam1;
    TextView directTeam,directTeam1,activeMember,activeMember1,InactiveMember,InactiveMember1;
    TextView EWallet,EWallet1,FundWallet,FundWallet1,totalIncome,totalIncome1,pendingwithdrawal;
    TextView pendingwithdrawal1,designation,designation1,totalROI,totalROI1,totalchampions;
    TextView totalchampions1,totalEarning,totalEarning1,userid1,username1,status,updateKYC;

    /**
     * Collects the Retrofit subscriptions of the profile and dashboard calls so onDestroyView can
     * dispose them together.
     */
    private CompositeDisposable mCompositeDisposable;
    /**
     * Shown by dashboardNetCall and hidden by the profile handler, by handleError, or by the
     * dashboard handler's non-empty branches.
     */
    CustomProgressDialog progressDialog;
    CircleImageView user_profile_photo;
    private RecyclerView _recyclerView;
    ViewFlipper flipper;
    private TopTenAdapter topTenAdapter;
    TextView _tvNewsLine,anavailabledata;
    /**
     * Backing list for the field adapter topTenAdapter, created empty.
     */
    private ArrayList<TopTenModel> topTenModels = new ArrayList<>();
    /**
     * Drawables placed in the ViewFlipper, one ImageView each, in this order.
     */
    int image[] = {R.drawable.banner5,R.drawable.bnr1,R.drawable.bnr2,R.drawable.bnr3,R.drawable.bnr4,R.drawable.banner6 };

    private ViewPager mainPager;
    CircleIndicator mainIndicator;
    private BannerSliderAdapter bannerSliderAdapter;
    /**
     * Offer banners parsed by getTopSliderTask; the pager adapter and the auto-swipe Runnable both
     * read this same list, so its size sets the wrap point.
     */
    private List<BannerSlider> bannerImgAchiver;
    /**
     * News items from newsTask, replaced by a new list at the start of every news response and
     * read by prepareNewsData.
     */
    private ArrayList<BannerSlider> newsDataModelNewArrayList;
    /**
     * Index of the next banner the auto-swipe shows; it survives between timer ticks and wraps to
     * 0 at the banner count.
     */
    private int mainCurrentPage = 0;
    private int mainCurrentPageOffer = 0;
    private int mainCurrentPageAchiver = 0;
    /**
     * Static, so one value is shared by every instance of this fragment; set to the banner count
     * after each successful slider response.
     */
    private static int NUM_PAGES = 0;
    /**
     * Created by each successful slider response and cancelled in onDestroyView.
     */
    private Timer swipeTimer;
    /**
     * Binds views, starts the local flipper and fixed list, and launches the network requests; the
     * views are all bound before any request is sent, which the order below keeps.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home_dashboard, container, false);
        user_profile_photo=(CircleImageView)view.findViewById(R.id.user_profile_photo);

        // Created before any Retrofit call so dashboardNetCall can add subscriptions to it.
        mCompositeDisposable = new CompositeDisposable();
        progressDialog = new CustomProgressDialog(getContext(),R.drawable.custom_progress_layout);


        flipper = (ViewFlipper)view.findViewById(R.id.flipper);
        // This adapter wraps the empty field list; the recycler below is given a different
        // adapter.
        topTenAdapter = new TopTenAdapter(getContext(), topTenModels);
        _recyclerView = (RecyclerView)view.findViewById(R.id.recycler_toptenlist);
        anavailabledata=(TextView)view.findViewById(R.id.anavailabledata);
        todayjoining = (TextView)view.findViewById(R.id.todayjoining);
        todayjoining1 = (TextView)view.findViewById(R.id.todayjoining1);
        todayactivation  = (TextView)view.findViewById(R.id.todayactivation);
        todayactivation1  = (TextView)view.findViewById(R.id.todayactivation1);
        totalTeam= (TextView)view.findViewById(R.id.totalTeam);
        totalTeam1= (TextView)view.findViewById(R.id.totalTeam1);
        directTeam = (TextView) view.findViewById(R.id.directTeam);
        directTeam1 =  (TextView)view.findViewById(R.id.directTeam1);
        activeMember = (TextView)view.findViewById(R.id.activeMember);
        activeMember1 = (TextView)view.findViewById(R.id.activeMember1);
        InactiveMember = (TextView)view.findViewById(R.id.InactiveMember);
        InactiveMember1 = (TextView)view.findViewById(R.id.InactiveMember1);
        EWallet = (TextView)view.findViewById(R.id.EWallet);
        EWallet1  = (TextView)view.findViewById(R.id.EWallet1);
        FundWallet  = (TextView)view.findViewById(R.id.FundWallet);
        FundWallet1 = (TextView)view.findViewById(R.id.FundWallet1);
        totalIncome= (TextView)view.findViewById(R.id.totalIncome);
        totalIncome1 = (TextView)view.findViewById(R.id.totalIncome1);
        pendingwithdrawal = (TextView)view.findViewById(R.id.pendingwithdrawal);
        pendingwithdrawal1  = (TextView)view.findViewById(R.id.pendingwithdrawal1);
        designation  = (TextView)view.findViewById(R.id.designation);
        designation1  = (TextView)view.findViewById(R.id.designation1);
        totalROI  = (TextView)view.findViewById(R.id.totalROI);
        totalROI1 = (TextView)view.findViewById(R.id.totalROI1);
        totalchampions= (TextView)view.findViewById(R.id.totalchampions);
        totalchampions1 = (TextView)view.findViewById(R.id.totalchampions1);
        totalEarning  =(TextView)view.findViewById(R.id.totalEarning);
        totalEarning1 = (TextView)view.findViewById(R.id.totalEarning1);

        mainPager = (ViewPager) view. findViewById(R.id.vp_homeActivity_mainPager);
        mainIndicator = (CircleIndicator) view.findViewById(R.id.ci_homeActivity_mainIndicator);
        bannerImgAchiver=new ArrayList<>();
        _tvNewsLine=(TextView)view. findViewById(R.id.tv_homeActivity_updateLine);
        // Selecting the TextView is what lets it scroll as a marquee when the layout sets marquee
        // ellipsizing.
        _tvNewsLine.setSelected(true);

        userid1=(TextView)view.findViewById(R.id.userid1);
        username1=(TextView)view.findViewById(R.id.username1);
        status=(TextView)view.findViewById(R.id.status);
        updateKYC=(TextView)view.findViewById(R.id.updateKYC);

        // Fixed ten-row list shown in the top-ten recycler; it is built locally, not fetched.
        ArrayList<TopTenModel> showtoptenmodels = new ArrayList<>();
        showtoptenmodels.add(new TopTenModel("00000001","Demo User 1"));
        showtoptenmodels.add(new TopTenModel("00000002","Demo User 2"));
        showtoptenmodels.add(new TopTenModel("00000003","Demo User 3"));
        showtoptenmodels.add(new TopTenModel("00000004","Demo User 4"));
        showtoptenmodels.add(new TopTenModel("00000005","Demo User 5"));
        showtoptenmodels.add(new TopTenModel("00000006","Demo User 6"));
        showtoptenmodels.add(new TopTenModel("00000007","Demo User 7"));
        showtoptenmodels.add(new TopTenModel("00000008","Demo User 8"));
        showtoptenmodels.add(new TopTenModel("00000009","Demo User 9"));
        showtoptenmodels.add(new TopTenModel("000000010","Demo User 10"));

        _recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,false));
        TopTenAdapter topTenAdapter1 = new TopTenAdapter(getContext(),showtoptenmodels);
        _recyclerView.setAdapter(topTenAdapter1);

        // Opens KycActivity; the link is made visible only when the dashboard status reads No KYC.
        updateKYC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), KycActivity.class));
            }
        });

        // Adds one ImageView per drawable in image, so the flipper holds six children and cycles
        // them in array order.
        for (int image1 : image) {
            showimage(image1);
        }

        // The dashboard and profile calls need both a stored track id and a name; if either is
        // empty or the network check fails, neither call starts and the stat views keep their
        // layout text.
        if (!QuickStartPreferences.getString(getContext(),"trackid").equals("") &&
                !QuickStartPreferences.getString(getContext(),"name").equals(""))
        {
            if (Constant.isNetworkAvailable(getContext())){
                dashboardNetCall();
            }
        }
        // Banner and news requests start regardless of login or network state; failures arrive
        // through their Volley error listeners.
        getTopSliderTask();
        newsTask();

        return  view;
    }


    /**
     * Posts to GetNews, parses each item into a BannerSlider and joins titles and notes into the
     * scrolling news line; a false status toasts the server message and an empty data array leaves
     * the line unchanged.
     */
    private void newsTask() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                Constant.BASE_URL + "api/v1/GetNews",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("Response", response);
                        try {
                            // A fresh list per response, so items from an earlier response never
                            // mix in.
                            newsDataModelNewArrayList = new ArrayList<>();
                            JSONObject jsonObject = new JSONObject(response);
                            // Both keys must be present; a missing one throws JSONException and
                            // the response is only printed to the log.
                            String message = jsonObject.getString("message");
                            String statusResponce = jsonObject.getString("status");
                            // Status arrives as a string and is compared with the literal true.
                            if (statusResponce.equals("true")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                if (jsonArray.length() != 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        BannerSlider newsDataModelNew = new BannerSlider();
                                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                        // Every item must carry all five keys, or parsing stops at
                                        // that item and the news line is not updated.
                                        newsDataModelNew.setTid(jsonObject1.getString("Tid"));
                                        newsDataModelNew.setTitle(jsonObject1.getString("Title"));
                                        newsDataModelNew.setNotes(jsonObject1.getString("Notes"));
                                        newsDataModelNew.setImg(jsonObject1.getString("Img"));
                                        newsDataModelNew.setStatus(jsonObject1.getString("Status"));
                                        newsDataModelNewArrayList.add(newsDataModelNew);
                                    }
                                    _tvNewsLine.setText(prepareNewsData());
                                }
                            } else {
                                Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("ResponseError", error.toString());
                        VolleyLog.d("Userchoice", "Error: " + error.getMessage());
                        String errorMessage = null;
                        // Checked in order, so the first matching Volley error type picks the
                        // message; the AuthFailureError and NoConnectionError branches leave
                        // errorMessage null.
                        if (error instanceof NetworkError) {
                            errorMessage = "Cannot connect to Internet...Please check your connection!";
                        } else if (error instanceof ServerError) {
                            errorMessage = "The server could not be found. Please try again after some time!!";
                        } else if (error instanceof AuthFailureError) {
                        } else if (error instanceof ParseError) {
                            errorMessage = "Parsing error! Please try again after some time!!";
                        } else if (error instanceof NoConnectionError) {
                        } else if (error instanceof TimeoutError) {
                            errorMessage = "Connection TimeOut! Please check your internet connection.";
                        }

                        Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show();

                    }
                }) {

        };
        // Queued on the app-wide queue held by VolleySingleton.
        VolleySingleton.getInstance(getContext()).addToRequestQueue(stringRequest);
    }


    /**
     * Joins each news item as title, colon, notes, separated by space-comma-space; for items (A,
     * x) and (B, y) the result is A : x , B : y, and an empty list yields an empty string. It
     * reads newsDataModelNewArrayList, which newsTask sets before calling it.
     */
    public String prepareNewsData(){
        ArrayList<String > newsData = new ArrayList<>();
        for (int i =0;i<newsDataModelNewArrayList.size();i++){
            newsData.add(newsDataModelNewArrayList.get(i).getTitle()+" : "+newsDataModelNewArrayList.get(i).getNotes());
        }

        return TextUtils.join(" , ",newsData);
    }

    /**
     * Posts to GetOfferImage, fills bannerImgAchiver, attaches a new BannerSliderAdapter and the
     * CircleIndicator, and starts a timer that advances the pager every seven seconds.
     */
    private void getTopSliderTask() {
        // Cleared before the request so a later call does not append to earlier banners.
        bannerImgAchiver.clear();
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                Constant.BASE_URL + "api/v1/GetOfferImage",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String message = jsonObject.getString("message");
                            String statusResponce = jsonObject.getString("status");
                            if (statusResponce.equals("true")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                if (jsonArray.length() != 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        BannerSlider bannerSlider = new BannerSlider();
                                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                        bannerSlider.setTid(jsonObject1.getString("Tid"));
                                        bannerSlider.setTitle(jsonObject1.getString("Title"));
                                        bannerSlider.setImg(jsonObject1.getString("Img"));
                                        bannerImgAchiver.add(bannerSlider);
                                    }

                                    // A new adapter per response over the same list; the indicator
                                    // is bound after setAdapter so it reads the new page count.
                                    bannerSliderAdapter = new BannerSliderAdapter(bannerImgAchiver, getActivity());
                                    mainPager.setAdapter(bannerSliderAdapter);
                                    mainIndicator.setViewPager(mainPager);

                                    NUM_PAGES = bannerImgAchiver.size();
                                    // Auto start of viewpager
                                    final Handler handler = new Handler();
                                    final Runnable Update = new Runnable() {
                                        public void run() {
                                            // Wraps before moving: with 3 banners the ticks show
                                            // pages 0, 1, 2, then mainCurrentPage equals 3, resets
                                            // to 0 and page 0 shows again.
                                            if (mainCurrentPage == bannerImgAchiver.size()) {
                                                mainCurrentPage = 0;
                                            }
                                            // Post-increment shows the current index and then
                                            // advances, with a smooth scroll.
                                            mainPager.setCurrentItem(mainCurrentPage++, true);
                                        }
                                    };

                                    // Timer runs its task on a background thread, hence the post
                                    // to handler; the first tick comes after 7000 ms and then
                                    // every 7000 ms.
                                    swipeTimer = new Timer();
                                    swipeTimer.schedule(new TimerTask() {
                                        @Override
                                        public void run() {
                                            handler.post(Update);
                                        }
                                    }, 7000, 7000);
                                }
                            } else {
                                Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Failures of the banner request are only logged; no message is shown.
                        Log.e("ResponseError", error.toString());
                    }
                }) {
        };
        VolleySingleton.getInstance(getContext()).addToRequestQueue(stringRequest);

    }



    /**
     * Requests the profile for the stored trackid and UID; work runs on the io scheduler and the
     * result is delivered on the main thread to handleResponse(ViewProfileModel), chosen by the
     * observable's element type, or to handleError.
     */
    public void ViewProfileNetCall()   {
        // A new Retrofit instance per call; the base URL ends in a slash, which Retrofit requires.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constant.BASE_URL + "api/v1//") //Set the Root URL
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()) //Support RxJava
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        RequestInterface requestInterface = retrofit.create(RequestInterface.class);

        mCompositeDisposable.add(requestInterface.ViewProfile(QuickStartPreferences.getString(getContext(),"trackid"),
                QuickStartPreferences.getString(getContext(),"UID"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this::handleResponse,this::handleError));

    }

    /**
     * Hides the progress dialog on any profile result; on success sets name, track id and photo,
     * otherwise shows the server message in an alert.
     */
    private void handleResponse(ViewProfileModel model) {
        progressDialog.hide();
        if (model.isStatus()){
            Log.e(TAG, "Viewprofile response : " + model.getMessage().toString());
            ViewProfileDataModel viewProfileDataModel=model.getData();
            username1.setText(model.getData().getName());
            userid1.setText(model.getData().getTrackid());
            // An empty picture path falls back to the bundled drawable; anything else is parsed as
            // a URI and loaded by Glide.
            if(viewProfileDataModel.getProfilePic().equals("")){
                user_profile_photo.setImageResource(R.drawable.trading_profile);
            }else{
                Glide.with(getContext()).load(Uri.parse(viewProfileDataModel.getProfilePic())).into(user_profile_photo);
            }

        }else{
            Constant.Alertdialog(getActivity(),model.getMessage() ,false);
        }
    }



    /**
     * Adds one ImageView with the given drawable as background; interval, auto-start and
     * animations are set again on each call with the same values, so the flipper slides every 3000
     * ms starting from the first child.
     */
    private void showimage(int image1) {
        ImageView imageView = new ImageView(getContext());
        imageView.setBackgroundResource(image1);
        flipper.addView(imageView);
        flipper.setFlipInterval(3000);
        flipper.setAutoStart(true);
        flipper.setInAnimation(getContext(), R.anim.slide_in_left);
        flipper.setOutAnimation(getContext(), R.anim.slide_out_right);
    }
    /**
     * Shows the progress dialog once, then starts the profile and dashboard requests side by side;
     * the two results may arrive in either order.
     */
    private void dashboardNetCall()   {
        progressDialog.show();
        ViewProfileNetCall();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constant.BASE_URL + "api/v1//") //Set the Root URL
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()) //Support RxJava
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        RequestInterface requestInterface = retrofit.create(RequestInterface.class);

        // Same trackid and UID pair as the profile call; the result goes to
        // handleResponse(DashboardModel).
        mCompositeDisposable.add(requestInterface.dashboard(QuickStartPreferences.getString(getContext(),"trackid"),
                QuickStartPreferences.getString(getContext(),"UID"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this::handleResponse,this::handleError));
        // Logs the stored UID right after subscribing, before any response arrives.
        Log.e(TAG, "Dashboard response1 : " + QuickStartPreferences.getString(getContext(),"UID").toString());

    }

    /**
     * Maps the data list by position, so it needs at least 14 entries in a fixed order: 0
     * e-wallet, 1 fund wallet, 2 pending withdrawal, 3 designation, 4 ROI, 5 champions, 6 today's
     * activations, 7 today's joinings, 8 active, 9 inactive, 10 income, 11 direct team, 12 total
     * team, 13 status. Empty data is checked before status and shows an alert; a false status
     * hides the dialog and shows the server message.
     */
    private void handleResponse(DashboardModel dashboardModel) {
        Log.e(TAG, "Dashboard response : " + dashboardModel.getMessage().toString());
        if (dashboardModel.getData().size()==0){
            Constant.Alertdialog(getActivity(),"Data Not Available" ,false);
        }else {
            if (dashboardModel.isStatus()) {
                progressDialog.hide();
                ArrayList<DashboardDataModel> listmodel = dashboardModel.getData();
                EWallet.setText(listmodel.get(0).getName());
                EWallet1.setText(listmodel.get(0).getValue());

                FundWallet.setText(listmodel.get(1).getName());
                FundWallet1.setText(listmodel.get(1).getValue());

                pendingwithdrawal.setText(listmodel.get(2).getName());
                pendingwithdrawal1.setText(listmodel.get(2).getValue());

                // Only values are written for entries 3, 10 and 13; their labels stay as the
                // layout set them.
                designation1.setText(listmodel.get(3).getValue());

                totalROI.setText(listmodel.get(4).getName());
                totalROI1.setText(listmodel.get(4).getValue());

                totalchampions.setText(listmodel.get(5).getName());
                totalchampions1.setText(listmodel.get(5).getValue());

                todayactivation.setText(listmodel.get(6).getName());
                todayactivation1.setText(listmodel.get(6).getValue());

                todayjoining.setText(listmodel.get(7).getName());
                todayjoining1.setText(listmodel.get(7).getValue());

                activeMember.setText(listmodel.get(8).getName());
                activeMember1.setText(listmodel.get(8).getValue());

                InactiveMember.setText(listmodel.get(9).getName());
                InactiveMember1.setText(listmodel.get(9).getValue());

                totalIncome1.setText(listmodel.get(10).getValue());

                directTeam.setText(listmodel.get(11).getName());
                directTeam1.setText(listmodel.get(11).getValue());

                totalTeam.setText(listmodel.get(12).getName());
                totalTeam1.setText(listmodel.get(12).getValue());

                status.setText(listmodel.get(13).getValue());

                // Total earning is income plus ROI, so both values must parse as decimals; for
                // 150.5 and 49.5 the text becomes 200.0, since String.valueOf on a Double keeps a
                // decimal point.
                Double a=Double.valueOf(listmodel.get(10).getValue());
                Double b=Double.valueOf(listmodel.get(4).getValue());
                Double c=a+b;
                totalEarning1.setText(String.valueOf(c));

                // Exact, case-sensitive match: only then is the KYC link shown in place of the
                // status text; other statuses leave both views as the layout set them.
                if(listmodel.get(13).getValue().equals("No KYC")){
                    updateKYC.setVisibility(View.VISIBLE);
                    status.setVisibility(View.GONE);
                }

            } else {
                progressDialog.hide();
                Constant.Alertdialog(getActivity(),dashboardModel.getMessage() ,false);
            }
        }

    }
    /**
     * Shared by both Retrofit calls; it hides the dialog and shows one generic message whichever
     * call failed.
     */
    private void handleError(Throwable e) {
        progressDialog.hide();
        Constant.toast(getContext(),"Server Error");
    }

    /**
     * Disposes pending Retrofit subscriptions so their handlers do not run against destroyed
     * views, and stops the banner timer; swipeTimer stays null when no slider response succeeded.
     */
    @Override
    public void onDestroyView() {
        mCompositeDisposable.clear();
        if (swipeTimer != null) swipeTimer.cancel();
        super.onDestroyView();
    }
}
