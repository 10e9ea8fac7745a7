/*
 * Robolectric tests of the home activity's drawer, dialogs, back key and share intents, and of its
 * dashboard fragment. Each test starts from the inherited signIn or unlock and checks views,
 * toasts, dialogs and started intents. Some tests change server data in between, either through
 * post, which sends a POST straight to the backend at Constant.BASE_URL, or by stopping the
 * backend. The helpers arrow and pref read back a drawable's resource id and stored session
 * values.
 */
package com.FenleBex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.FenleBex.Activity.AddBankActivity;
import com.FenleBex.Activity.AddFundActivity;
import com.FenleBex.Activity.BanklDetailsActivity;
import com.FenleBex.Activity.FundRequestReportActivity;
import com.FenleBex.Activity.HomeActivity;
import com.FenleBex.Activity.KycActivity;
import com.FenleBex.Activity.LoginActivity;
import com.FenleBex.Activity.MyDirectActivity;
import com.FenleBex.Activity.MyTopUpHistoryActivity;
import com.FenleBex.Activity.PackageHistoryActivity;
import com.FenleBex.Activity.SecurityActivity;
import com.FenleBex.Activity.TopUpActivity;
import com.FenleBex.Activity.UpdateProfileActivity;
import com.FenleBex.Activity.WithdrawalRequestActivity;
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
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

/** J5 the home shell (HomeActivity) and J6 its dashboard (HomeDashboardFragment), from sign-in. */
public class HomeTest extends AppFlow {

    /**
     * The drawer header is filled from the server, and home keeps asking for the profile. A name
     * changed on the server therefore shows up without signing in again.
     */
    @Test
    public void drawerHeaderShowsTheProfileAndRefreshesIt() {
        HomeActivity home = signIn();
        waitFor(() -> !text(home, R.id.memberid).isEmpty());
        assertEquals("Asha Verma", text(home, R.id.name));
        assertEquals(MEMBER, text(home, R.id.memberid));
        post("updateProfile?trackid=" + MEMBER + "&name=Asha%20Rao");
        // Moving the main looper's clock ahead 10 seconds lets home's repeated profile request
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitFor(() -> text(home, R.id.name).equals("Asha Rao"));
    }

    /**
     * The update-info request is made from the test to see its outcome: it completes without
     * success here. Home must still load the header, stay open and start no other activity.
     */
    @Test
    public void updateCheckFailsWithoutStoreAndHomeGoesOn() {
        HomeActivity home = signIn();
        Task<AppUpdateInfo> info = AppUpdateManagerFactory.create(home).getAppUpdateInfo();
        waitFor(info::isComplete);
        assertFalse(info.isSuccessful());
        waitFor(() -> !text(home, R.id.memberid).isEmpty());
        assertFalse(home.isFinishing());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /**
     * Opening a section shows its list and turns the shared arrow up. Opening another section
     * closes the first and turns the arrow down, and clicking an entry closes its section.
     */
    @Test
    public void sectionHeaderOpensItsListAndAnyOtherClickClosesIt() {
        HomeActivity home = signIn();
        View account = home.findViewById(R.id.profilelinlayout), wallet = home.findViewById(R.id.mywalletlinlayout);
        assertEquals(View.GONE, account.getVisibility());
        home.findViewById(R.id.myAccountFrameLayout1).performClick();
        assertEquals(View.VISIBLE, account.getVisibility());
        assertEquals(R.drawable.arrow_up, arrow(home, R.id.arrow));
        home.findViewById(R.id.mywalletframelayout).performClick();
        assertEquals(View.GONE, account.getVisibility());
        assertEquals(R.drawable.arrow_down, arrow(home, R.id.arrow));
        assertEquals(View.VISIBLE, wallet.getVisibility());
        home.findViewById(R.id.ewallet).performClick();
        assertEquals(View.GONE, wallet.getVisibility());
    }

    /**
     * Each entry is paired with the screen home shows for it. Activities are checked through the
     * next started intent, and fragments through the class openFragment returns.
     */
    @Test
    public void everyDrawerEntryOpensTheScreenHomeNamesForIt() {
        HomeActivity home = signIn();
        Object[][] entries = {
                {R.id.viewprofile, ViewProfileFragment.class}, {R.id.updateprofile, UpdateProfileActivity.class},
                {R.id.password, SecurityActivity.class}, {R.id.kyc, KycActivity.class},
                {R.id.ewallet, EwalletFragment.class}, {R.id.ROIIncome, ROIIncomeFragment.class},
                {R.id.fundEwallet, FundWalletFragment.class}, {R.id.addfund, AddFundActivity.class},
                {R.id.fundtransfer, FundTransferFragment.class}, {R.id.fundhistory, FundHistoryFragment.class},
                {R.id.fundRequestHistory, FundRequestReportActivity.class}, {R.id.directmember, MyDirectActivity.class},
                {R.id.directmembertree, ROIReportFragment.class}, {R.id.levelreport, LevelReportFragment.class},
                {R.id.idActivation, TopUpActivity.class}, {R.id.packageHistory, MyTopUpHistoryActivity.class},
                {R.id.withdrawal, WithdrawalRequestActivity.class}, {R.id.withdrawalrequest, BanklDetailsActivity.class},
                {R.id.withdrawalhistory, WithdrawalReportFragment.class}, {R.id.addbankdetails, AddBankActivity.class},
                {R.id.accstatementHistory, PackageHistoryActivity.class},
                {R.id.profileview, ViewProfileFragment.class}, {R.id.dashboardFrameLayout1, HomeDashboardFragment.class}};
        for (Object[] entry : entries) {
            int id = (Integer) entry[0];
            Class<?> screen = (Class<?>) entry[1];
            // isAssignableFrom decides how the entry is checked: Activity subclasses are started
            // as new screens, and anything else is expected as a fragment in home.
            if (Activity.class.isAssignableFrom(screen)) {
                home.findViewById(id).performClick();
                next(home, screen);
            } else {
                assertEquals(screen, openFragment(home, id).getClass());
            }
        }
    }

    /**
     * Share wraps a plain-text SEND intent in a chooser whose text carries the member's sponsor id
     * and a store link. Support starts a VIEW intent on a fixed URI.
     */
    @Test
    public void shareAndSupportStartTheirIntents() {
        HomeActivity home = signIn();
        home.findViewById(R.id.shareframelayout).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        String message = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(message, message.contains("Use this Sponsor Id :  " + MEMBER + "\n"));
        assertTrue(message, message.contains("https://play.google.com/store/apps/details?id=com.FenleBex"));
        home.findViewById(R.id.supportframelayout).performClick();
        Intent support = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, support.getAction());
        assertEquals(Uri.parse("https://wa.me/5550100000"), support.getData());
    }

    /**
     * Answering No keeps the session. Yes empties each of the five stored keys to "", finishes
     * home and starts sign-in, so a later unlock lands on LoginActivity.
     */
    @Test
    public void logoutAsksThenEmptiesTheSessionAndReturnsToSignIn() {
        HomeActivity home = signIn();
        home.findViewById(R.id.logoutframelayout).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to logout?", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(MEMBER, pref("trackid"));
        home.findViewById(R.id.logoutframelayout).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        next(home, LoginActivity.class);
        assertTrue(home.isFinishing());
        for (String key : new String[] {"trackid", "name", "UID", "email", "mobile"}) {
            assertEquals(key, "", pref(key));
        }
        assertTrue(unlock() instanceof LoginActivity);
    }

    /**
     * The first back shows a toast. After 2.5 seconds the two-second window has passed, so the
     * next back only toasts again. The third back comes within the window, asks to exit, and Yes
     * goes to the launcher's home and finishes.
     */
    @Test
    public void secondBackWithinTwoSecondsAsksToExit() {
        HomeActivity home = signIn();
        home.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        home.onBackPressed();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        home.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Exit Application ?", shadowOf(exit).getTitle().toString());
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent launcher = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, launcher.getAction());
        assertTrue(launcher.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(home.isFinishing());
    }

    @Test
    public void dashboardShowsTheMembersComputedTilesNewsAndBanners() {
        HomeActivity home = signIn();
        ViewPager pager = home.findViewById(R.id.vp_homeActivity_mainPager);
        // Tiles, user id, news line and banner pager are filled independently, so the test waits
        // until each has left its default.
        waitFor(() -> !text(home, R.id.totalEarning1).equals("0") && !text(home, R.id.userid1).isEmpty()
                && !text(home, R.id.tv_homeActivity_updateLine).equals("Latest News") && pager.getAdapter() != null);
        assertEquals("1050", text(home, R.id.EWallet1));
        assertEquals("13000", text(home, R.id.FundWallet1));
        assertEquals("0", text(home, R.id.pendingwithdrawal1));
        assertEquals("Director", text(home, R.id.designation1));
        assertEquals("1000", text(home, R.id.totalROI1));
        assertEquals("1", text(home, R.id.totalchampions1));
        assertEquals("2", text(home, R.id.activeMember1));
        assertEquals("1", text(home, R.id.InactiveMember1));
        assertEquals("250", text(home, R.id.totalIncome1));
        assertEquals("2", text(home, R.id.directTeam1));
        assertEquals("3", text(home, R.id.totalTeam1));
        // This equals the ROI tile 1000 plus the income tile 250, shown with a decimal as 1250.0.
        assertEquals("1250.0", text(home, R.id.totalEarning1));
        assertEquals("Asha Verma", text(home, R.id.username1));
        assertEquals(MEMBER, text(home, R.id.userid1));
        // Each news item is shown as "title : text", and the items are joined by " , ".
        assertEquals("Welcome : New packages are live , ROI : ROI is credited on the 12th of every month",
                text(home, R.id.tv_homeActivity_updateLine));
        assertEquals(2, pager.getAdapter().getCount());
        // Two banners give two pages and two indicator dots.
        assertEquals(2, ((ViewGroup) home.findViewById(R.id.ci_homeActivity_mainIndicator)).getChildCount());
        View updateKyc = home.findViewById(R.id.updateKYC);
        // This member has sent no KYC, so the link to the KYC screen is shown and the status view
        // hidden.
        assertEquals(View.VISIBLE, updateKyc.getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.status).getVisibility());
        updateKyc.performClick();
        next(home, KycActivity.class);
    }

    @Test
    public void memberWhoseKycIsSentSeesTheStatusInsteadOfTheLink() {
        // Sends KYC details for FB100002 on the server before sign-in, so the dashboard finds a
        // status to show.
        post("kyc?trackid=FB100002&pan=ABCDE1234F&adharNumber=123456789012");
        HomeActivity home = signIn("FB100002", PASSWORD);
        waitFor(() -> !text(home, R.id.status).isEmpty());
        assertEquals("Pending", text(home, R.id.status));
        assertEquals(View.VISIBLE, home.findViewById(R.id.status).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.updateKYC).getVisibility());
    }

    /**
     * openAndLeave opens a drawer screen and leaves it before its answers arrive. Lists stay
     * empty, text stays blank and the dashboard tile stays "0". unlock gives a fresh home for each
     * screen.
     */
    @Test
    public void drawerScreensLeftBeforeTheirAnswersDropThem() {
        HomeActivity home = signIn();
        int[][] lists = {{R.id.fundEwallet, R.id.recyclerView_fundwallet}, {R.id.ewallet, R.id.recyclerView_EwalletFragment},
                {R.id.ROIIncome, R.id.recyclerView_ROIFragment}, {R.id.fundhistory, R.id.recyclerView_fund_Report},
                {R.id.levelreport, R.id.recyclerView_levelReportFragment},
                {R.id.directmembertree, R.id.recyclerView_poolReportFragment},
                {R.id.withdrawalhistory, R.id.recyclerView_payoutReportFragment}};
        for (int[] list : lists) {
            View screen = openAndLeave(home, list[0]);
            assertEquals(0, ((RecyclerView) screen.findViewById(list[1])).getAdapter().getItemCount());
            home = (HomeActivity) unlock();
        }
        assertEquals("", text(openAndLeave(home, R.id.viewprofile), R.id.fullname1));
        assertEquals("", text(openAndLeave((HomeActivity) unlock(), R.id.fundtransfer), R.id.fundwallet1));
        assertEquals("0", text(openAndLeave((HomeActivity) unlock(), R.id.dashboardFrameLayout1), R.id.FundWallet1));
    }

    @Test
    public void leftHomeStopsRefreshingTheProfile() {
        HomeActivity home = signIn();
        // Settling first lets requests that are already under way be logged before the count is
        // taken.
        settle();
        destroy(home);
        int asked = backend.accessLog.size();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
        settle();
        // After home is destroyed, 25 seconds pass with no new request reaching the backend.
        assertEquals(asked, backend.accessLog.size());
    }

    @Test
    public void withTheServerGoneHomeOpensAndSaysServerError() {
        sessionOf(MEMBER);
        // A session and a stored name exist, but the backend is stopped. Home still opens and
        // toasts "Server Error", and the header name stays empty, so the name is not taken from
        // the stored value.
        QuickStartPreferences.setString(RuntimeEnvironment.getApplication(), "name", "Asha Verma");
        backend.stop();
        HomeActivity home = (HomeActivity) unlock();
        waitFor(() -> ShadowToast.showedToast("Server Error"));
        assertEquals("", text(home, R.id.name));
        assertEquals("0", text(home, R.id.FundWallet1));
    }

    private static int arrow(Activity activity, int id) {
        // The resource id the arrow's current drawable was created from tells arrow_up and
        // arrow_down apart.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Reads a stored session value, and cleared keys read as "".
     */
    private static String pref(String key) {
        return QuickStartPreferences.getString(RuntimeEnvironment.getApplication(), key);
    }

    /** Sends one request straight to the backend stand-in (what another screen or the server's staff would do). */
    private static void post(String pathAndQuery) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(Constant.BASE_URL + "api/v1/" + pathAndQuery).openConnection();
            c.setRequestMethod("POST");
            // Anything but 200 fails the test. An IOException is rethrown as an AssertionError, so
            // callers need no throws clause.
            assertEquals(200, c.getResponseCode());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
