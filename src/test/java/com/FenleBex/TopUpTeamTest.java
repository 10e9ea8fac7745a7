/*
 * Exercises the member screens opened from HomeActivity's drawer: activating another member with a
 * package in TopUpActivity, package history and account statement, the level and ROI team reports
 * with their per-level member lists, and My Direct. Each test signs in, opens a screen by clicking
 * its drawer item, reads rows through row and text, and polls for server answers with waitFor. The
 * top-up test also checks effects on other screens: the same 1000 package lowers the dashboard's
 * fund wallet and moves the member into the level report's active count. The helpers at the end
 * open the top-up screen, pick a spinner package, tap level rows and read alert dialogs.
 */
package com.FenleBex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.FenleBex.Activity.DirectMemberTreeActivity;
import com.FenleBex.Activity.HomeActivity;
import com.FenleBex.Activity.LevelReportActivity;
import com.FenleBex.Activity.MyDirectActivity;
import com.FenleBex.Activity.MyTopUpHistoryActivity;
import com.FenleBex.Activity.PackageHistoryActivity;
import com.FenleBex.Activity.ROIReportActivity;
import com.FenleBex.Activity.TopUpActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** J20 top-up, J21 package history and J22 team reports, opened from HomeActivity's drawer. */
public class TopUpTeamTest extends AppFlow {

    @Test
    public void activatingAMemberDebitsTheFundWalletListsTheTopUpAndMakesItActive() {
        HomeActivity home = signIn();
        TopUpActivity topUp = openTopUp(home);
        RecyclerView list = topUp.findViewById(R.id.recyclerView_topUpFragment);
        // Three top-ups are listed before this test activates anyone, and the new one must make it
        // four.
        assertEquals(3, list.getAdapter().getItemCount());

        type(topUp, R.id.edt_topUpFragment_agentId, "FB100003");
        topUp.findViewById(R.id.edt_topUpFragment_show).performClick();
        // The search answer is awaited through the name field; the mobile is then read without
        // waiting.
        waitFor(() -> text(topUp, R.id.edt_topUpFragment_name).equals("Meena Shah"));
        assertEquals("9876500003", text(topUp, R.id.edt_topUpFragment_mobile));

        choosePackage(topUp, "1000");
        // The top-up needs both a searched agent and a real package; the spinner's default entry
        // is refused, as the next test shows.
        topUp.findViewById(R.id.edt_topUpFragment_topUp).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        // The dialog is read at once rather than through awaitDialog. It is expected to be showing
        // by the time the fourth row is there.
        assertEquals("FB100003 activated with package 1000", dialogMessage());
        // A successful top-up clears the agent id field.
        assertEquals("", text(topUp, R.id.edt_topUpFragment_agentId));
        // The new top-up is row 0, so this list is also newest first.
        View newest = row(list, 0);
        assertEquals("FB100003", text(newest, R.id.tv_topUpAdapterItem_agentId));
        assertEquals("1000", text(newest, R.id.tv_topUpAdapterItem_amount));

        Fragment dashboard = openFragment(home, R.id.dashboardFrameLayout1);
        // The wallet holds 13000 before (the next test relies on this), less the 1000 package:
        // 13000 - 1000 = 12000.
        waitFor(() -> text(dashboard.getView(), R.id.FundWallet1).equals("12000"));

        Fragment levels = openFragment(home, R.id.levelreport);
        RecyclerView levelList = levels.getView().findViewById(R.id.recyclerView_levelReportFragment);
        waitFor(() -> levelList.getAdapter().getItemCount() == 2);
        // FB100003 is one of the two level 1 members and was counted as non-active (Active 1, Non
        // Active 1 in the level test below). Its top-up makes the counts Active 2 and Non Active
        // 0.
        assertEquals("Active: 2", text(row(levelList, 0), R.id.tv_levelReportAdapter_active));
        assertEquals("Non Active : 0", text(row(levelList, 0), R.id.tv_levelReportAdapter_nonActive));
    }

    @Test
    public void topUpChecksItsFieldsAndShowsTheServersRefusals() {
        TopUpActivity topUp = openTopUp(signIn());
        EditText agent = topUp.findViewById(R.id.edt_topUpFragment_agentId);

        // nothing typed: no search and no top-up is sent
        topUp.findViewById(R.id.edt_topUpFragment_show).performClick();
        // With the field empty, the show button sets an error on it and makes no search.
        assertEquals("Please enter the agent id", agent.getError().toString());
        type(topUp, R.id.edt_topUpFragment_agentId, "FB100003");
        topUp.findViewById(R.id.edt_topUpFragment_topUp).performClick();
        // An agent id alone is not enough: with the placeholder package still selected, the top-up
        // is refused by a toast.
        assertEquals("Please select the Package", ShadowToast.getTextOfLatestToast());
        // No alert dialog has been shown at all yet, so neither click above produced a server
        // answer.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // an unknown id is refused by the search and by the top-up
        type(topUp, R.id.edt_topUpFragment_agentId, "FB999999");
        topUp.findViewById(R.id.edt_topUpFragment_show).performClick();
        // The server refuses the unknown id in an alert dialog, and the name field stays empty.
        assertEquals("Invalid ID", awaitDialog());
        assertEquals("", text(topUp, R.id.edt_topUpFragment_name));
        choosePackage(topUp, "1000");
        // Even with a valid package chosen, the top-up for the unknown id is refused with the same
        // message.
        topUp.findViewById(R.id.edt_topUpFragment_topUp).performClick();
        assertEquals("Invalid ID", awaitDialog());

        // 13000 in the fund wallet pays for 10000 but not then for 5000
        type(topUp, R.id.edt_topUpFragment_agentId, "FB100003");
        choosePackage(topUp, "10000");
        topUp.findViewById(R.id.edt_topUpFragment_topUp).performClick();
        // 13000 - 10000 leaves 3000, which is less than the 5000 asked for next.
        assertEquals("FB100003 activated with package 10000", awaitDialog());
        // Retyped because the successful top-up just cleared the field.
        type(topUp, R.id.edt_topUpFragment_agentId, "FB100003");
        choosePackage(topUp, "5000");
        topUp.findViewById(R.id.edt_topUpFragment_topUp).performClick();
        assertEquals("Insufficient fund balance", awaitDialog());
        RecyclerView list = topUp.findViewById(R.id.recyclerView_topUpFragment);
        // Only the successful 10000 top-up joined the three already listed.
        assertEquals(4, list.getAdapter().getItemCount());

        type(topUp, R.id.edt_topUpFragment_agentId, "FB100003");
        choosePackage(topUp, "1000");
        topUp.findViewById(R.id.edt_topUpFragment_topUp).performClick();
        leaveBeforeTheAnswer(topUp);
    }

    @Test
    public void packageHistoryListsTheMembersTopUpsAndAccountStatementItsRows() {
        HomeActivity home = signIn();
        home.findViewById(R.id.packageHistory).performClick();
        Activity history = next(home, MyTopUpHistoryActivity.class);
        RecyclerView list = history.findViewById(R.id.recyclerView_topUpFragment1);
        // The signed-in member has one top-up of their own. Its status fills the name field and
        // its date fills the pin-number field.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        View only = row(list, 0);
        assertEquals("Success", text(only, R.id.tv_topUpAdapterItem_name));
        assertEquals("₹ 5000", text(only, R.id.tv_topUpAdapterItem_amount));
        assertEquals("2024-01-12", text(only, R.id.tv_topUpAdapterItem_pinNumber));
        // Because rows are present, the empty-state view stays hidden.
        assertEquals(View.GONE, history.findViewById(R.id.anavailabledata).getVisibility());

        home.findViewById(R.id.accstatementHistory).performClick();
        Activity statement = next(home, PackageHistoryActivity.class);
        RecyclerView rows = statement.findViewById(R.id.recyclerView_packageHistoryFragment);
        // There is no waitFor here, so all seven statement rows must be present once next has
        // returned the activity.
        assertEquals(7, rows.getAdapter().getItemCount());
        assertEquals("2000", text(row(rows, 0), R.id.tv_historyReportAdapter_amount));
    }

    @Test
    public void levelAndRoiReportsShowCountsAndOpenALevelsMembers() {
        HomeActivity home = signIn();
        Fragment levels = openFragment(home, R.id.levelreport);
        RecyclerView levelList = levels.getView().findViewById(R.id.recyclerView_levelReportFragment);
        waitFor(() -> levelList.getAdapter().getItemCount() == 2);
        View first = row(levelList, 0);
        // Level 1 holds the two direct members, FB100002 and FB100003, one of them active; level 2
        // holds one member.
        assertEquals("level : 1", text(first, R.id.tv_levelReportAdapter_level));
        assertEquals("Total : 2", text(first, R.id.tv_levelReportAdapter_total));
        assertEquals("Active: 1", text(first, R.id.tv_levelReportAdapter_active));
        assertEquals("Non Active : 1", text(first, R.id.tv_levelReportAdapter_nonActive));
        assertEquals("Total : 1", text(row(levelList, 1), R.id.tv_levelReportAdapter_total));
        tap(first);
        assertMembersOfLevelOne(next(home, LevelReportActivity.class));

        // The ROI report sits under the directmembertree drawer item and reuses the level-report
        // row ids, so the same level 1 counts and members are expected.
        Fragment roi = openFragment(home, R.id.directmembertree);
        RecyclerView roiList = roi.getView().findViewById(R.id.recyclerView_poolReportFragment);
        waitFor(() -> roiList.getAdapter().getItemCount() == 2);
        assertEquals("Non Active : 1", text(row(roiList, 0), R.id.tv_levelReportAdapter_nonActive));
        tap(row(roiList, 0));
        assertMembersOfLevelOne(next(home, ROIReportActivity.class));
    }

    @Test
    public void teamListsShowWhatTheirRefreshBrings() {
        HomeActivity home = signIn();
        // a refresh that the server refuses empties the level and ROI lists on screen
        int[][] reports = {{R.id.levelreport, R.id.sw_refresh_levelReportFragment, R.id.recyclerView_levelReportFragment},
                {R.id.directmembertree, R.id.sw_refresh_poolReportFragment, R.id.recyclerView_poolReportFragment}};
        for (int[] report : reports) {
            // The signed-in member is restored on each pass, because the previous pass ended
            // switched to an unknown id.
            sessionOf(MEMBER);
            View screen = openFragment(home, report[0]).getView();
            RecyclerView list = screen.findViewById(report[2]);
            waitFor(() -> list.getAdapter().getItemCount() == 2);
            row(list, 0);
            sessionOf("FB999999");
            // The first load succeeded, so only this refresh goes out under the unknown id, and
            // the emptied list comes from its refusal.
            refresh(screen.findViewById(report[1]));
            // Waits for both the refusal's alert and the empty list, then dismisses the alert
            // before the next report is opened.
            waitFor(() -> alert() != null && list.getChildCount() == 0);
            alertDialog().dismiss();
        }
        // My Direct shows the rows that a refresh brings after an empty first answer
        sessionOf("FB100003");
        home.findViewById(R.id.directmember).performClick();
        Activity direct = next(home, MyDirectActivity.class);
        emptyThenRows(direct.getWindow().getDecorView(), R.id.sw_refresh_myDirectActivity,
                R.id.recyclerView_myDirectActivity, R.id.anavailabledatamyd);
    }

    @Test
    public void myDirectListsTheDirectMembersAndDirectMemberTreeOpens() {
        HomeActivity home = signIn();
        home.findViewById(R.id.directmember).performClick();
        Activity direct = next(home, MyDirectActivity.class);
        RecyclerView list = direct.findViewById(R.id.recyclerView_myDirectActivity);
        // The signed-in member's two directs, FB100002 then FB100003. Each row shows the member's
        // id, name, sponsor and activation date.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        View ravi = row(list, 0);
        assertEquals("FB100002", text(ravi, R.id.tv_myDirectAdapter_trackId));
        assertEquals("Ravi Kumar", text(ravi, R.id.tv_myDirectAdapter_name));
        assertEquals("FB100001", text(ravi, R.id.tv_myDirectAdapter_sponserId));
        assertEquals("2024-02-01 11:00:00", text(ravi, R.id.tv_myDirectAdapter_activationDate));
        assertEquals("FB100003", text(row(list, 1), R.id.tv_myDirectAdapter_trackId));

        // Started directly by Robolectric rather than from the drawer; only its back arrow is
        // checked, which must finish the activity.
        DirectMemberTreeActivity tree = Robolectric.setupActivity(DirectMemberTreeActivity.class);
        tree.findViewById(R.id.arrow).performClick();
        assertTrue(tree.isFinishing());
    }

    @Test
    public void memberWithoutTopUpsOrDirectsSeesTheEmptyStates() {
        // FB100003 signs in with the same PASSWORD and has neither top-ups nor direct members.
        HomeActivity home = signIn("FB100003", PASSWORD);
        home.findViewById(R.id.packageHistory).performClick();
        Activity history = next(home, MyTopUpHistoryActivity.class);
        waitFor(() -> history.findViewById(R.id.anavailabledata).getVisibility() == View.VISIBLE);
        // With no rows, the list is hidden while the empty-state view shows.
        assertEquals(View.GONE, history.findViewById(R.id.recyclerView_topUpFragment1).getVisibility());

        home.findViewById(R.id.directmember).performClick();
        Activity direct = next(home, MyDirectActivity.class);
        waitFor(() -> direct.findViewById(R.id.anavailabledatamyd).getVisibility() == View.VISIBLE);
        // My Direct also reports the empty answer in a toast.
        assertEquals("Data not Available..", ShadowToast.getTextOfLatestToast());
    }

    private TopUpActivity openTopUp(HomeActivity home) {
        home.findViewById(R.id.idActivation).performClick();
        // next returns a plain Activity, so it is cast to the TopUpActivity that the helpers take.
        TopUpActivity topUp = (TopUpActivity) next(home, TopUpActivity.class);
        Spinner packages = topUp.findViewById(R.id.spinner_topUpFragment_pin);
        RecyclerView list = topUp.findViewById(R.id.recyclerView_topUpFragment);
        waitFor(() -> packages.getSelectedItem() != null && list.getAdapter().getItemCount() > 0);
        // The first spinner entry is a placeholder, which the top-up button refuses until a real
        // package is chosen.
        assertEquals("Select Package", packages.getSelectedItem());
        return topUp;
    }

    private static void choosePackage(TopUpActivity topUp, String value) {
        Spinner packages = topUp.findViewById(R.id.spinner_topUpFragment_pin);
        // Searches linearly with equals, so the spinner items must be the package values as
        // Strings. A value that is missing fails the test rather than leaving the placeholder
        // selected.
        for (int i = 0; i < packages.getCount(); i++) {
            if (packages.getItemAtPosition(i).equals(value)) {
                packages.setSelection(i);
                // A Spinner reports the selection to its listener after setSelection returns, not
                // during it, so idle is called before the caller clicks.
                idle();
                return;
            }
        }
        throw new AssertionError("no package " + value);
    }

    private static void assertMembersOfLevelOne(Activity members) {
        assertEquals("level 1(Member)", text(members, R.id.levelename));
        RecyclerView list = members.findViewById(R.id.recyclerView_levelReportActivity);
        // Two members, in the same order as in My Direct: FB100002, then FB100003.
        assertEquals(2, list.getAdapter().getItemCount());
        View ravi = row(list, 0);
        assertEquals("FB100002", text(ravi, R.id.tv_levelReportMemberAdapterItem_agentId));
        assertEquals("Ravi Kumar", text(ravi, R.id.tv_levelReportMemberAdapterItem_name));
        assertEquals("FB100001", text(ravi, R.id.tv_levelReportMemberAdapterItem_sponserId));
        // The product column shows the member's package value, 1000 for FB100002.
        assertEquals("1000", text(ravi, R.id.tv_levelReportMemberAdapterItem_productName));
        assertEquals("FB100003", text(row(list, 1), R.id.tv_levelReportMemberAdapterItem_agentId));
    }

    /** Taps a level row: its MaterialRippleLayout hands the click to its child, which holds the listener. */
    private static void tap(View levelRow) {
        ((ViewGroup) levelRow.findViewById(R.id.ripple)).getChildAt(0).performClick();
    }

    /** Waits for a new alert dialog and returns its message, dismissing it. */
    private static String awaitDialog() {
        // Keeps the dialog that is already the latest one and compares by identity, so a dialog
        // left over from an earlier step never counts as the new one.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        return dialogMessage();
    }

    private static String dialogMessage() {
        String message = alert();
        // A null message fails with "no dialog shown"; otherwise the dialog is dismissed before
        // its message is returned, so later dialog checks start with it closed.
        assertNotNull("no dialog shown", message);
        alertDialog().dismiss();
        return message;
    }
}
