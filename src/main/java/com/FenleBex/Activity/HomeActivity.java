/*
 * Runs the signed-in home screen: a navigation drawer whose section headers open and close like an
 * accordion, a fragment container that the drawer items fill, and a header showing the member's
 * name, id and photo. The activity registers itself as the single click listener for every drawer
 * view, and onClick compares the clicked view by identity to choose what to do. A main-thread
 * Handler is shared by two jobs: the profile refresh that repeats every ten seconds, and the flag
 * resets for the double-back exit. onDestroy clears the handler and the request disposables, so
 * neither outlives the activity. Play in-app update checks run in onCreate and again in onResume.
 */
package com.FenleBex.Activity;

import static android.content.ContentValues.TAG;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.FenleBex.Constant.Constant;
import com.FenleBex.Constant.QuickStartPreferences;
import com.FenleBex.Fragment.EwalletFragment;
import com.FenleBex.Fragment.FundHistoryFragment;
import com.FenleBex.Fragment.FundTransferFragment;
import com.FenleBex.Fragment.FundWalletFragment;
import com.FenleBex.Fragment.HomeDashboardFragment;
import com.FenleBex.Fragment.LevelReportFragment;
import com.FenleBex.Fragment.ROIIncomeFragment;
import com.FenleBex.Fragment.ROIReportFragment;
import com.FenleBex.Fragment.ViewProfileFragment;
import com.FenleBex.Fragment.WithdrawalReportFragment;
import com.FenleBex.Interface.RequestInterface;
import com.FenleBex.Model.ViewProfileDataModel;
import com.FenleBex.Model.ViewProfileModel;
import com.FenleBex.R;
import com.FenleBex.api_call.MyProgressDialog;
import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Acts as the View.OnClickListener for every drawer row and header, so one onClick method holds
 * all of the menu's behaviour.
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * doubleBackToExitPressedOnce is true only during the two seconds after a back press, and
     * onBackPressed reads it to decide whether to show the exit dialog.
     */
    private boolean doubleBackToExitPressedOnce  , isValid = true;

    /**
     * Created during field initialisation, so it is tied to the looper of the thread that builds
     * the activity, which is the main thread. Work posted to it can therefore touch views
     * directly. The same handler is used for the profile refresh loop and for mRunnable.
     */
    private Handler mHandler =  new Handler();

    Toolbar toolbar;
    private DrawerLayout drawerLayout;
    LinearLayout profileview, profilelinlayout,mywalletlinlayout,fundemanagementlinlayout,accountstatememntlinlayout,
            networklinlayout,withdrawallinlayout,depositemgtlinlayout;

    FrameLayout dashboardFrameLayout1 , myAccountFrameLayout1,depositeMngtframelayout, mywalletframelayout,fundmanagementflayout,networkframelayout,withdrawalframelayout,accountStatementframelayout,supportframelayout,logoutframelayout;
    FrameLayout shareframelayout;
    ImageView arrow,arrow1,arrow2,arrow3,arrow4,arrow5, arrow6;
    TextView packageHistory,viewprofile, ewallet, addfund, fundhistory, directmember, updateprofile, password, withdrawal, kyc,
            fundtransfer, withdrawalrequest,withdrawalhistory, addbankdetails, accstatementHistory, directmembertree, levelreport, idActivation, name,
            memberid, fundRequestHistory,fundEwallet,ROIIncome;
    CircleImageView user_profile_photo;
    private AppUpdateManager mAppUpdateManager;
    /**
     * Request code passed to startUpdateFlowForResult in both onCreate and onResume, so both
     * update flows report back under the same code.
     */
    public static final int RC_APP_UPDATE = 100;

    MyProgressDialog progressDialog;
    /**
     * Holds the subscription of each profile request so that onDestroy can dispose of all of them
     * in a single clear() call.
     */
    private CompositeDisposable mCompositeDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // The drawer layout and toolbar must be found before drawer() runs, because the toggle is
        // built from both.
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        // Both objects must exist before the first ViewProfileNetCall at the end of onCreate. That
        // call uses them straight away.
        mCompositeDisposable = new CompositeDisposable();
        progressDialog =  new MyProgressDialog(getApplicationContext());

        //photo in drawer
        user_profile_photo = (CircleImageView)findViewById(R.id.user_profile_photo);
        name = (TextView)findViewById(R.id.name);
        memberid = (TextView)findViewById(R.id.memberid);

        //for profileview click  ref
        profileview = (LinearLayout)findViewById(R.id.profileview);

        profilelinlayout = (LinearLayout)findViewById(R.id.profilelinlayout);
        mywalletlinlayout = (LinearLayout)findViewById(R.id.mywalletlinlayout);
        fundemanagementlinlayout = (LinearLayout)findViewById(R.id.fundemanagementlinlayout);
        networklinlayout = (LinearLayout)findViewById(R.id.networklinlayout);
        withdrawallinlayout = (LinearLayout)findViewById(R.id.withdrawallinlayout);
        accountstatememntlinlayout = (LinearLayout)findViewById(R.id.accountstatememntlinlayout);
        depositemgtlinlayout = (LinearLayout)findViewById(R.id.depositemgtlinlayout);


        //for my account click  ref
        //my profile tag
        viewprofile = (TextView)findViewById(R.id.viewprofile);
        updateprofile = (TextView)findViewById(R.id.updateprofile);
        password = (TextView)findViewById(R.id.password);
        kyc = (TextView)findViewById(R.id.kyc);
        //my wallet tag
        ewallet = (TextView)findViewById(R.id.ewallet);
        ROIIncome = (TextView)findViewById(R.id.ROIIncome);
        //Fund managemnet tag
        fundEwallet=(TextView)findViewById(R.id.fundEwallet);
        addfund = (TextView)findViewById(R.id.addfund);
        fundtransfer = (TextView)findViewById(R.id.fundtransfer);
        fundhistory = (TextView)findViewById(R.id.fundhistory);
        fundRequestHistory = (TextView)findViewById(R.id.fundRequestHistory);

        //network management tag
        directmember = (TextView)findViewById(R.id.directmember);
        withdrawalrequest = (TextView)findViewById(R.id.withdrawalrequest);
        withdrawalhistory = (TextView)findViewById(R.id.withdrawalhistory);

        //withdrawal tag
        addbankdetails = (TextView)findViewById(R.id.addbankdetails);

        //acc statement tag
        accstatementHistory = (TextView)findViewById(R.id.accstatementHistory);

        directmembertree = (TextView)findViewById(R.id.directmembertree);
        levelreport = (TextView)findViewById(R.id.levelreport);
        idActivation = (TextView)findViewById(R.id.idActivation);
        packageHistory = (TextView)findViewById(R.id.packageHistory);
        withdrawal = (TextView)findViewById(R.id.withdrawal);

        //menu frame layouts
        myAccountFrameLayout1 = (FrameLayout)findViewById(R.id.myAccountFrameLayout1);//myaccount
        mywalletframelayout = (FrameLayout)findViewById(R.id.mywalletframelayout);
        fundmanagementflayout = (FrameLayout)findViewById(R.id.fundmanagementflayout);
        networkframelayout = (FrameLayout)findViewById(R.id.networkframelayout);
        withdrawalframelayout = (FrameLayout)findViewById(R.id.withdrawalframelayout);
        accountStatementframelayout = (FrameLayout)findViewById(R.id.accountStatementframelayout);
        supportframelayout = (FrameLayout)findViewById(R.id.supportframelayout);
        logoutframelayout = (FrameLayout)findViewById(R.id.logoutframelayout);
        dashboardFrameLayout1 = (FrameLayout)findViewById(R.id.dashboardFrameLayout1);//dashboard
        shareframelayout = (FrameLayout)findViewById(R.id.shareframelayout);
        depositeMngtframelayout = (FrameLayout)findViewById(R.id.depositeMngtframelayout);

        //imaeview arrow
        arrow = (ImageView)findViewById(R.id.arrow);
        arrow1 = (ImageView)findViewById(R.id.arrow1);
        arrow2 = (ImageView)findViewById(R.id.arrow2);
        arrow3 = (ImageView)findViewById(R.id.arrow3);
        arrow4 = (ImageView)findViewById(R.id.arrow4);
        arrow5 = (ImageView)findViewById(R.id.arrow5);
        arrow6 = (ImageView)findViewById(R.id.arrowdep);


        // slide drawer
        drawer();
        // Puts the dashboard into the container on each onCreate, including when the activity is
        // recreated. Without this the container stays empty until the user picks a drawer item.
        // replace with no back stack means the dashboard never sits under a later fragment.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        HomeDashboardFragment home = new HomeDashboardFragment();
        fragmentTransaction.replace(R.id.fragmentContainer, home);
        fragmentTransaction.commit();

        //my acc layout
        myAccountFrameLayout1.setOnClickListener(this);
        // Every header and row is wired to this activity. A view left out here never reaches
        // onClick, and none of its accordion or navigation branches would run.
        mywalletframelayout.setOnClickListener(this);
        fundmanagementflayout.setOnClickListener(this);
        networkframelayout.setOnClickListener(this);
        withdrawalframelayout.setOnClickListener(this);
        accountStatementframelayout.setOnClickListener(this);
        supportframelayout.setOnClickListener(this);
        logoutframelayout.setOnClickListener(this);
        dashboardFrameLayout1.setOnClickListener(this);
        shareframelayout.setOnClickListener(this);
        depositeMngtframelayout.setOnClickListener(this);


        //my profile button set up
        viewprofile.setOnClickListener(this);
        updateprofile.setOnClickListener(this);
        password.setOnClickListener(this);
        kyc.setOnClickListener(this);
        //my wallet button set up
        ewallet.setOnClickListener(this);
        ROIIncome.setOnClickListener(this);
        //fund managemnet
        fundEwallet.setOnClickListener(this);
        addfund.setOnClickListener(this);
        fundtransfer.setOnClickListener(this);
        fundhistory.setOnClickListener(this);
        //directmem
        directmember.setOnClickListener(this);
        //withgrawal
        withdrawalrequest.setOnClickListener(this);
        withdrawalhistory.setOnClickListener(this);
        //addbank
        addbankdetails.setOnClickListener(this);
        //acc statement
        accstatementHistory.setOnClickListener(this);

        profileview.setOnClickListener(this);
        fundRequestHistory.setOnClickListener(this);
        directmembertree.setOnClickListener(this);
        levelreport.setOnClickListener(this);
        idActivation.setOnClickListener(this);
        packageHistory.setOnClickListener(this);
        withdrawal.setOnClickListener(this);


        // The manager is kept in a field because onResume and the Install action in
        // showCompletedUpdate reuse it. Only the success path is handled, so a failed update-info
        // lookup does nothing here.
        mAppUpdateManager = AppUpdateManagerFactory.create(this);
        mAppUpdateManager.getAppUpdateInfo().addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateInfo appUpdateInfo) {

                // Starts a flow only when Play reports an update and allows the immediate type. A
                // flexible-only update, or no update at all, leaves the screen as it is.
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                        && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    try {
                        // AppUpdateType.IMMEDIATE hands this activity over to Play's full-screen
                        // update flow. SendIntentException is logged and the activity carries on
                        // as if there were no update.
                        mAppUpdateManager.startUpdateFlowForResult(
                                appUpdateInfo, AppUpdateType.IMMEDIATE, HomeActivity.this, RC_APP_UPDATE);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                }

            }
        });

        // A delay of 10000 ms gives ten seconds between refreshes. The direct call below runs at 0
        // s, then the posted Runnable runs at about 10 s, 20 s, 30 s and so on.
        int delay = 10000; //milliseconds

        // refresh the drawer profile periodically
        mHandler.postDelayed(new Runnable() {
            // Refreshes the header and then posts itself again with the same delay, which makes
            // the loop open-ended. It stops only when onDestroy removes all callbacks from
            // mHandler.
            public void run() {
                ViewProfileNetCall();
                mHandler.postDelayed(this, delay);
            }
        }, delay);

        // Fills the drawer header at once instead of waiting for the first ten-second tick.
        ViewProfileNetCall();

    }


    /**
     * Fetches the member's profile and hands the result to handleResponse or handleError on the
     * main thread. Nothing is sent if the stored session is incomplete or the device is offline.
     * In that case no progress dialog appears, and the next timer tick tries again.
     */
    private void ViewProfileNetCall() {
        // Both trackid and name must be non-empty, which is what a signed-in session looks like.
        // Alertdialog's logout blanks both keys, so any tick that fires between logout and
        // onDestroy sends no request.
        if(!"".equals(QuickStartPreferences.getString(getApplicationContext(),"trackid")) &&
                !"".equals(QuickStartPreferences.getString(getApplicationContext(),"name"))) {
            if(Constant.isNetworkAvailable(getApplicationContext())) {

                // Shown before the request starts. Both handleResponse and handleError hide it, so
                // every request that is sent gets exactly one hide.
                progressDialog.showProgDialog();

                // A new Retrofit instance and RequestInterface are built on each call, every ten
                // seconds. The RxJava2 call-adapter factory lets ViewProfile return a stream that
                // can be subscribed to, and Gson maps the JSON body onto ViewProfileModel.
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(Constant.BASE_URL + "api/v1//")
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();

                // prepare call in Retrofit
                RequestInterface requestInterface = retrofit.create(RequestInterface.class);

                // Sends the stored trackid and UID. subscribeOn(io) runs the network work off the
                // main thread, and observeOn(mainThread) delivers the result where the views can
                // be updated. The returned Disposable goes into mCompositeDisposable so that
                // onDestroy can cancel it.
                mCompositeDisposable.add(requestInterface.ViewProfile(QuickStartPreferences.getString(getApplicationContext(), "trackid"),
                        QuickStartPreferences.getString(getApplicationContext(), "UID"))

                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(this::handleResponse, this::handleError));
            }
        }
    }
    /**
     * Fills the drawer header from a successful response, or shows the server's message if the
     * status flag is false.
     */
    private void handleResponse(ViewProfileModel viewProfileModel) {
        progressDialog.hideProgDialog();
        // status true means data holds the profile. On false only the message is used, in a
        // non-cancelable-style Constant alert built with the flag false.
        if(viewProfileModel.isStatus()) {
            Log.e(TAG, "Viewprofile response : " + viewProfileModel.getMessage().toString());
            ViewProfileDataModel viewProfileDataModel = viewProfileModel.getData();
            name.setText(viewProfileDataModel.getName());
            memberid.setText(viewProfileDataModel.getTrackid());
            // An empty profile picture string shows the bundled placeholder. Any other value is
            // parsed as a URI and loaded by Glide into the circular view.
            if (viewProfileDataModel.getProfilePic().equals("")){

                user_profile_photo.setImageResource(R.drawable.trading_profile);
            }else {
                Glide.with(getApplicationContext())
                        .load(Uri.parse(viewProfileDataModel.getProfilePic()))
                        .into(user_profile_photo);

            }
        }
        else {
         // Runs on each refresh that fails its status check. With the ten-second loop, a server
         // that keeps answering false raises a new alert on each tick.
         Constant.Alertdialog(this,viewProfileModel.getMessage(),false);
        }
    }
    /**
     * Covers network or parsing failures from the Rx chain. It hides the progress dialog so it
     * cannot stay open, and shows a generic toast.
     */
    private void handleError(Throwable error) {
        progressDialog.hideProgDialog();
        Constant.toast(getApplicationContext(),"Server Error");

    }


    /**
     * Only calls super, so the refresh loop keeps posting while the activity is stopped. It stops
     * only in onDestroy.
     */
    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * On InstallStatus.DOWNLOADED it prompts the user to apply the update. Every other install
     * status is ignored.
     */
    private InstallStateUpdatedListener installStateUpdatedListener = new
            InstallStateUpdatedListener() {
                @Override
                public void onStateUpdate(InstallState state) {
                    if (state.installStatus() == InstallStatus.DOWNLOADED) {
                        showCompletedUpdate();
                    }
                }
            };

    /**
     * LENGTH_INDEFINITE keeps the snackbar visible until the user taps Install or it is dismissed.
     * completeUpdate then asks Play to install the downloaded update and restart the app.
     */
    private void showCompletedUpdate() {
        Snackbar snackbar =
                Snackbar.make(findViewById(android.R.id.content), "New App is ready!",
                        Snackbar.LENGTH_INDEFINITE);

        snackbar.setAction("Install", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAppUpdateManager.completeUpdate();
            }
        });

        snackbar.show();
    }

    /**
     * Only forwards to super. The RC_APP_UPDATE result, whether the user accepted or cancelled, is
     * not acted on here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Checks for updates again each time the activity comes to the foreground, so an immediate
     * update that was left unfinished is picked up again.
     */
    @Override
    protected void onResume() {
        super.onResume();

        mAppUpdateManager.getAppUpdateInfo().addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {

            @Override
            public void onSuccess(AppUpdateInfo appUpdateInfo) {
                // DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS means an immediate flow started earlier
                // has not finished. Restarting it with the same type and request code brings the
                // user back into the update screen.
                if (appUpdateInfo.updateAvailability()
                        == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                    try {
                        mAppUpdateManager.startUpdateFlowForResult(
                                appUpdateInfo, AppUpdateType.IMMEDIATE, HomeActivity.this, RC_APP_UPDATE);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }




    /**
     * Links the toolbar's navigation button to the drawer. It must run after drawerLayout and
     * toolbar are set, and onCreate calls it before any listeners are attached.
     */
    public void drawer()
    {
        // slide drawer
        drawerLayout.closeDrawers();
        // The two string resources are the accessibility descriptions read out when the drawer
        // opens and closes.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close) {

            // The override has an empty body, so drawer state changes cause no extra work in this
            // toggle.
            @Override
            public void onDrawerStateChanged(int newState) {
            }
        };
        drawerLayout.addDrawerListener(toggle);
        // Matches the toolbar icon to the drawer's current open or closed state. Without it the
        // icon can show the wrong state at first.
        toggle.syncState();




    }
    /**
     * super.onDestroy runs first. Clearing the composite then disposes of any request still in
     * flight, so handleResponse cannot update views that are being torn down.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        mCompositeDisposable.clear();
        if (mHandler != null)
        {
            // Removes pending flag-reset posts and the drawer profile refresh, so neither runs
            // after the activity is gone.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Each back press puts the dashboard back in the container, closes the drawer and shows a
     * hint. The exit dialog appears only when the press comes within two seconds of the one
     * before.
     */
    @Override
    public void onBackPressed()
    {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        HomeDashboardFragment home = new HomeDashboardFragment();
        // The dashboard is placed in the container each time, even if it is already showing,
        // because fragment replacements here use no back stack that back could otherwise pop.
        fragmentTransaction.replace(R.id.fragmentContainer , home);
        fragmentTransaction.commit();
        drawerLayout.closeDrawer(Gravity.LEFT);
        Toast.makeText(HomeActivity.this, "Press back again to exit", Toast.LENGTH_SHORT).show();
        // Posts a reset of the exit flag for two seconds from now. The same Runnable is posted
        // again below, and each post clears the flag when it runs.
        mHandler.postDelayed(mRunnable, 2000);

        // Worked example: the first press sees false, so no dialog, then sets true. A second press
        // 1.5 s later sees true and opens the dialog. A press at 2.5 s finds the flag already
        // cleared by mRunnable and starts over.
        if (doubleBackToExitPressedOnce) application_Exit_dialogBox();
        // Set after the check, so the press that arms the flag never opens the dialog itself.
        doubleBackToExitPressedOnce = true;
        mHandler.postDelayed(mRunnable, 2000);
    }
    /**
     * Stored as a final field so that removeCallbacksAndMessages in onDestroy also cancels any
     * pending flag reset.
     */
    private final Runnable mRunnable = new Runnable()
    {
        @Override public void run() {doubleBackToExitPressedOnce = false;}
    };
    /**
     * Asks for confirmation before leaving the app. The choice is made by tapping a button, so the
     * dialog does not depend on the back-press flag.
     */
    public void application_Exit_dialogBox()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
        builder.setIcon(R.drawable.havendreamlogo);
        builder.setTitle(Html.fromHtml("<font color='#DF6647'>Exit Application ?</font>"));
        builder.setMessage(Html.fromHtml("<font color='#DF6647'>Click yes to exit!</font>"));

        builder.setPositiveButton(Html.fromHtml("<font color='#DF6647'>Yes</font>"), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Sends the user to the launcher with ACTION_MAIN and CATEGORY_HOME, then finishes
                // this activity. The app therefore leaves the screen and this activity is also
                // destroyed.
                Intent startMain = new Intent(Intent.ACTION_MAIN);
                startMain.addCategory(Intent.CATEGORY_HOME);
                startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(startMain);
                finish();
            }
        });

        // The empty handler still gives the dialog a No button. Tapping it just closes the dialog
        // and keeps the user on this screen.
        builder.setNegativeButton(Html.fromHtml("<font color='#DF6647'>No</font>"), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }


    /**
     * Every drawer click passes through here. The seven if/else blocks below act as an accordion,
     * and the independent if blocks after them each perform one navigation action for a matching
     * view.
     */
    @Override
    public void onClick(View v)
    {

        // Each header block follows the same pattern. If the clicked view is its header, it shows
        // its own panel with an up arrow and hides the other six. Otherwise it hides its own panel
        // and turns its arrow down. Clicking a header that is already open leaves it open.
        if(v == myAccountFrameLayout1)
        {
            arrow.setImageResource(R.drawable.arrow_up);
            profilelinlayout.setVisibility(View.VISIBLE);
            mywalletlinlayout.setVisibility(View.GONE);
            fundemanagementlinlayout.setVisibility(View.GONE);
            networklinlayout.setVisibility(View.GONE);
            withdrawallinlayout.setVisibility(View.GONE);
            accountstatememntlinlayout.setVisibility(View.GONE);
            depositemgtlinlayout.setVisibility(View.GONE);
        }
        else
        {
            // Because this else runs for any view that is not this header, a click on any menu row
            // or another header also collapses this panel. After a row is chosen, every panel is
            // closed.
            arrow.setImageResource(R.drawable.arrow_down);
            profilelinlayout.setVisibility(View.GONE);
            isValid = true;
        }

        // Worked example for a wallet header click: the block above already hid the profile panel.
        // This block shows the wallet panel, and each later block's else hides only its own panel.
        // The wallet panel is the one left visible.
        if(v == mywalletframelayout)
        {
            arrow1.setImageResource(R.drawable.arrow_up);
            mywalletlinlayout.setVisibility(View.VISIBLE);
            profilelinlayout.setVisibility(View.GONE);
            fundemanagementlinlayout.setVisibility(View.GONE);
            networklinlayout.setVisibility(View.GONE);
            withdrawallinlayout.setVisibility(View.GONE);
            accountstatememntlinlayout.setVisibility(View.GONE);
            depositemgtlinlayout.setVisibility(View.GONE);

        }
        else
        {
            arrow1.setImageResource(R.drawable.arrow_down);
            mywalletlinlayout.setVisibility(View.GONE);
            isValid = true;
        }

        if(v == fundmanagementflayout)
        {
            arrow2.setImageResource(R.drawable.arrow_up);
            fundemanagementlinlayout.setVisibility(View.VISIBLE);
            mywalletlinlayout.setVisibility(View.GONE);
            profilelinlayout.setVisibility(View.GONE);
            networklinlayout.setVisibility(View.GONE);
            withdrawallinlayout.setVisibility(View.GONE);
            accountstatememntlinlayout.setVisibility(View.GONE);
            depositemgtlinlayout.setVisibility(View.GONE);

        }
        else
        {
            arrow2.setImageResource(R.drawable.arrow_down);
            fundemanagementlinlayout.setVisibility(View.GONE);
            isValid = true;
        }

        // arrow6 belongs to this deposit section. It was bound from R.id.arrowdep, not from a
        // numbered id.
        if(v == depositeMngtframelayout)
        {
            arrow6.setImageResource(R.drawable.arrow_up);
            depositemgtlinlayout.setVisibility(View.VISIBLE);
            fundemanagementlinlayout.setVisibility(View.GONE);

            mywalletlinlayout.setVisibility(View.GONE);
            profilelinlayout.setVisibility(View.GONE);
            networklinlayout.setVisibility(View.GONE);
            withdrawallinlayout.setVisibility(View.GONE);
            accountstatememntlinlayout.setVisibility(View.GONE);

        }
        else
        {
            arrow6.setImageResource(R.drawable.arrow_down);
            depositemgtlinlayout.setVisibility(View.GONE);
            isValid = true;
        }

        if(v == networkframelayout)
        {
            arrow3.setImageResource(R.drawable.arrow_up);
            networklinlayout.setVisibility(View.VISIBLE);
            fundemanagementlinlayout.setVisibility(View.GONE);
            mywalletlinlayout.setVisibility(View.GONE);
            profilelinlayout.setVisibility(View.GONE);
            withdrawallinlayout.setVisibility(View.GONE);
            accountstatememntlinlayout.setVisibility(View.GONE);
            depositemgtlinlayout.setVisibility(View.GONE);

        }
        else
        {
            arrow3.setImageResource(R.drawable.arrow_down);
            networklinlayout.setVisibility(View.GONE);
            isValid = true;
        }

        if(v == withdrawalframelayout)
        {
            arrow4.setImageResource(R.drawable.arrow_up);
            withdrawallinlayout.setVisibility(View.VISIBLE);
            networklinlayout.setVisibility(View.GONE);
            fundemanagementlinlayout.setVisibility(View.GONE);
            mywalletlinlayout.setVisibility(View.GONE);
            profilelinlayout.setVisibility(View.GONE);
            accountstatememntlinlayout.setVisibility(View.GONE);
            depositemgtlinlayout.setVisibility(View.GONE);

        }
        else
        {
            arrow4.setImageResource(R.drawable.arrow_down);
            withdrawallinlayout.setVisibility(View.GONE);
            isValid = true;
        }

        if(v == accountStatementframelayout)
        {
            arrow5.setImageResource(R.drawable.arrow_up);
            accountstatememntlinlayout.setVisibility(View.VISIBLE);
            withdrawallinlayout.setVisibility(View.GONE);
            networklinlayout.setVisibility(View.GONE);
            fundemanagementlinlayout.setVisibility(View.GONE);
            mywalletlinlayout.setVisibility(View.GONE);
            profilelinlayout.setVisibility(View.GONE);
            depositemgtlinlayout.setVisibility(View.GONE);

        }
        else
        {
            arrow5.setImageResource(R.drawable.arrow_down);
            accountstatememntlinlayout.setVisibility(View.GONE);
            isValid = true;
        }

        // Each navigation branch below either swaps a fragment into R.id.fragmentContainer with
        // replace and no back stack, or starts another activity on top of this one. Every branch
        // closes the drawer, and a fragment swap discards the previous fragment.
        if (v == dashboardFrameLayout1)
        {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            HomeDashboardFragment home = new HomeDashboardFragment();
            fragmentTransaction.replace(R.id.fragmentContainer , home);
            fragmentTransaction.commit();
            drawerLayout.closeDrawer(Gravity.LEFT);
        }
        // Gives the same result as the profileview header row further down: both show a new
        // ViewProfileFragment.
        if (v == viewprofile)
        {
            drawerLayout.closeDrawer(Gravity.LEFT);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            ViewProfileFragment viewProfileFragment = new ViewProfileFragment();
            fragmentTransaction.replace(R.id.fragmentContainer , viewProfileFragment);
            fragmentTransaction.commit();
            drawerLayout.closeDrawer(Gravity.LEFT);
        }
        // The activity-based rows are pushed on top of this one, so back from them returns here
        // with the current fragment kept.
        if (v == updateprofile)
        {
            startActivity(new Intent(this, UpdateProfileActivity.class));
            drawerLayout.closeDrawer(Gravity.LEFT);

        }
        if (v == password)
        {
            startActivity(new Intent(this, SecurityActivity.class));
           drawerLayout.closeDrawer(Gravity.LEFT);
        }
        if (v == kyc)
        {
            startActivity(new Intent(this, KycActivity.class));
            drawerLayout.closeDrawer(Gravity.LEFT);

        }
        if (v == ewallet)
        {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            EwalletFragment ewalletFragment = new EwalletFragment();
            fragmentTransaction.replace(R.id.fragmentContainer , ewalletFragment);
            fragmentTransaction.commit();
            drawerLayout.closeDrawer(Gravity.LEFT);
        }
        if (v == ROIIncome)
        {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            ROIIncomeFragment roiIncomeFragment = new ROIIncomeFragment();
            fragmentTransaction.replace(R.id.fragmentContainer , roiIncomeFragment);
            fragmentTransaction.commit();
            drawerLayout.closeDrawer(Gravity.LEFT);
        }
        if (v == fundEwallet)
        {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            FundWalletFragment fundWalletFragment = new FundWalletFragment();
            fragmentTransaction.replace(R.id.fragmentContainer , fundWalletFragment);
            fragmentTransaction.commit();
            drawerLayout.closeDrawer(Gravity.LEFT);
        }
        if (v == addfund)
        {

            startActivity(new Intent(this, AddFundActivity.class));
            drawerLayout.closeDrawer(Gravity.LEFT);

        }
        if (v == fundRequestHistory)
        {
            startActivity(new Intent(this, FundRequestReportActivity.class));
            drawerLayout.closeDrawer(Gravity.LEFT);

        }
        if (v == fundtransfer)
        {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            FundTransferFragment fundTransferFragment = new FundTransferFragment();
            fragmentTransaction.replace(R.id.fragmentContainer , fundTransferFragment);
            fragmentTransaction.commit();
            drawerLayout.closeDrawer(Gravity.LEFT);
        }
        if (v == fundhistory)
        {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            FundHistoryFragment fundHistoryFragment = new FundHistoryFragment();
            fragmentTransaction.replace(R.id.fragmentContainer , fundHistoryFragment);
            fragmentTransaction.commit();
            drawerLayout.closeDrawer(Gravity.LEFT);
        }
        if (v == directmember)
        {
            startActivity(new Intent(this, MyDirectActivity.class));
            drawerLayout.closeDrawer(Gravity.LEFT);

        }
        if (v == directmembertree)
        {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // The directmembertree row shows ROIReportFragment.
            ROIReportFragment roiReportFragment = new ROIReportFragment();
            fragmentTransaction.replace(R.id.fragmentContainer , roiReportFragment);
            fragmentTransaction.commit();
            drawerLayout.closeDrawer(Gravity.LEFT);
        }
        if (v == levelreport)
        {

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            LevelReportFragment levelReportFragment = new LevelReportFragment();
            fragmentTransaction.replace(R.id.fragmentContainer , levelReportFragment);
            fragmentTransaction.commit();
            drawerLayout.closeDrawer(Gravity.LEFT);

        }
        if (v == idActivation)
        {
            startActivity(new Intent(this, TopUpActivity.class));
            drawerLayout.closeDrawer(Gravity.LEFT);

        }
        if (v == packageHistory)
        {
            startActivity(new Intent(this, MyTopUpHistoryActivity.class));
           drawerLayout.closeDrawer(Gravity.LEFT);
        }
        if (v == withdrawal)
        {
            startActivity(new Intent(this, WithdrawalRequestActivity.class));
            drawerLayout.closeDrawer(Gravity.LEFT);
        }
        // The withdrawalrequest row opens BanklDetailsActivity, while the separate withdrawal row
        // above opens WithdrawalRequestActivity.
        if (v == withdrawalrequest)
        {

            startActivity(new Intent(this, BanklDetailsActivity.class));
            drawerLayout.closeDrawer(Gravity.LEFT);

        }
        if (v == withdrawalhistory)
        {

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            WithdrawalReportFragment withdrawalReportFragment = new WithdrawalReportFragment();
            fragmentTransaction.replace(R.id.fragmentContainer , withdrawalReportFragment);
            fragmentTransaction.commit();
            drawerLayout.closeDrawer(Gravity.LEFT);

        }
        if (v == addbankdetails)
        {
            startActivity(new Intent(this, AddBankActivity.class));
           drawerLayout.closeDrawer(Gravity.LEFT);
        }

        // accstatementHistory opens PackageHistoryActivity.
        if (v == accstatementHistory)
        {
            startActivity(new Intent(this, PackageHistoryActivity.class));
           drawerLayout.closeDrawer(Gravity.LEFT);
        }
        // Hands a fixed URI to ACTION_VIEW, so whichever installed app handles that link opens it.
        // With no app able to handle it, startActivity would throw ActivityNotFoundException.
        if (v == supportframelayout)
        {
            Uri uri = Uri.parse("https://wa.me/5550100000");
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
            drawerLayout.closeDrawer(Gravity.LEFT);

        }
        // The tappable header area at the top of the drawer, which shows the same profile fragment
        // as the viewprofile row.
        if (v == profileview)
        {

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            ViewProfileFragment viewProfileFragment = new ViewProfileFragment();
            fragmentTransaction.replace(R.id.fragmentContainer , viewProfileFragment);
            fragmentTransaction.commit();
            drawerLayout.closeDrawer(Gravity.LEFT);
        }

        // Builds a plain-text ACTION_SEND intent and shows a chooser, so the user picks the app to
        // share through.
        if (v == shareframelayout)
        {


            Intent myIntent = new Intent(Intent.ACTION_SEND);
            myIntent.setType("text/plain");
            myIntent.putExtra(Intent.EXTRA_SUBJECT, "SAMPLE FINANCE App");

            // Uses the stored trackid as the sponsor id in the shared message. If the key is empty
            // the text still goes out, just with nothing after the label.
            String sponsorid =  "Use this Sponsor Id :  "+QuickStartPreferences.getString(getApplicationContext(),"trackid")+"\n";

            myIntent.putExtra(Intent.EXTRA_TEXT,
                    "\nSAMPLE FINANCE App : \n\n"+ sponsorid + "Download the app : https://play.google.com/store/apps/details?id="+ getPackageName()+"\n");
            // The store link is built from getPackageName(), so it points to whichever package is
            // running this code. createChooser makes the picker appear even when the user has a
            // default share app.
            startActivity(Intent.createChooser(myIntent, "choose one"));
           drawerLayout.closeDrawer(Gravity.LEFT);


        }
        // Logout only opens the confirmation dialog. The session is cleared only if the user taps
        // Yes.
        if (v == logoutframelayout)
        {
            Alertdialog();
        }
    }
    /**
     * Confirms logout, then on Yes clears the stored session and opens the login screen as a fresh
     * task.
     */
    public void Alertdialog()
    {

        AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
        builder.setIcon(R.drawable.havendreamlogo);
        builder.setTitle(Html.fromHtml("<font color='#DF6647'>Alert</font>"));
        builder.setMessage(Html.fromHtml("<font color='#DF6647'>Do you want to logout?</font>"));

        builder.setPositiveButton(Html.fromHtml("<font color='#DF6647'>Yes</font>"), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // Clears the state flag and each session string in preferences. Blanking trackid
                // and name also stops ViewProfileNetCall from sending any further requests.
                QuickStartPreferences.set_Boolean(HomeActivity.this,"state",false);
                QuickStartPreferences.setString(HomeActivity.this,"trackid","");
                QuickStartPreferences.setString(HomeActivity.this,"name","");
                QuickStartPreferences.setString(HomeActivity.this,"img","");
                QuickStartPreferences.setString(HomeActivity.this,"email","");
                QuickStartPreferences.setString(HomeActivity.this,"mobile","");
                QuickStartPreferences.setString(HomeActivity.this,"UID","");
                QuickStartPreferences.setString(HomeActivity.this,"sponserid","");
                QuickStartPreferences.setString(HomeActivity.this,"date","");
                QuickStartPreferences.setString(HomeActivity.this,"activedate","");
                // CLEAR_TASK together with NEW_TASK removes every activity in the task before
                // LoginActivity starts. Back from the login screen therefore cannot return to
                // screens that were signed in.
                Intent i = new Intent(HomeActivity.this, LoginActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                // Finishing triggers onDestroy, which removes the refresh loop and disposes of any
                // pending profile request.
                finish();

            }
        });

        // An empty handler, so tapping No simply closes the dialog and the session stays as it
        // was.
        builder.setNegativeButton(Html.fromHtml("<font color='#DF6647'>No</font>"), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }
}
