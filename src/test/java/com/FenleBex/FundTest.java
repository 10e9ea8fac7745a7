/*
 * Robolectric tests that drive the fund screens through their views against the backend that
 * AppFlow sets up. Each test signs in with inherited helpers, opens a screen from the home drawer,
 * types and clicks, and then uses waitFor until the asynchronous answers reach the views. The
 * private helpers chain these steps: openAddFund and requestReport start activities through next,
 * while transfer and list open fragments through openFragment. pickScreenshot and submit answer
 * the picker and confirmation dialogs that a request needs. The fixed figures, such as a fund
 * wallet of 13000 or two requests in the report, are what the backend returns for the signed-in
 * member.
 */
package com.FenleBex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.FenleBex.Activity.AddFundActivity;
import com.FenleBex.Activity.AddFundActivity1;
import com.FenleBex.Activity.FundRequestReportActivity;
import com.FenleBex.Activity.HomeActivity;
import com.FenleBex.Activity.LoginActivity;
import com.FenleBex.Fragment.EwalletFragment;
import com.FenleBex.Fragment.FundHistoryFragment;
import com.FenleBex.Fragment.FundTransferFragment;
import com.FenleBex.Fragment.FundWalletFragment;
import com.FenleBex.Fragment.ROIIncomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** J15-J19: fund requests, their report, transfers, fund history and the wallet statements. */
public class FundTest extends AppFlow {
    /**
     * The toast both add-fund screens show once the server accepts a request. Tests wait for it
     * rather than asserting at once, because the answer arrives asynchronously.
     */
    static final String SUBMITTED = "Fund request submitted; it is pending approval";

    /**
     * Walks the add-fund checks in the order the screen applies them: payment mode, then file.
     * Choosing Bank reveals the receiving account, and UPI swaps it for a QR code. After an
     * accepted request the form is reset, and the screenshot is used up. The request then heads
     * the report as Pending.
     */
    @Test
    public void addFundShowsReceivingAccountsAndRequestIsReportedPending() {
        HomeActivity home = signIn();
        AddFundActivity add = openAddFund(home);
        Spinner modes = add.findViewById(R.id.spinner_paymentType);
        type(add, R.id.edt_addMoneyFragment_amount, "2500");
        add.findViewById(R.id.btn_addMoneyFragment_process).performClick();
        // Only an amount is typed, so the mode check is the one that refuses first. The file check
        // is not reached yet.
        assertEquals("please select the payment mode", ShadowToast.getTextOfLatestToast());

        choose(modes, "Bank");
        // Choosing Bank shows only the bank picker. The account detail block appears only after a
        // bank is chosen in the second spinner.
        assertEquals(View.VISIBLE, add.findViewById(R.id.banklayout).getVisibility());
        choose(add.findViewById(R.id.spinner_selectBank), "HDFC Bank");
        assertEquals(View.VISIBLE, add.findViewById(R.id.bankdetailslayout).getVisibility());
        assertEquals("HDFC Bank", text(add, R.id.BankName));
        assertEquals("50200012345678", text(add, R.id.accnumber));
        assertEquals("HDFC0000123", text(add, R.id.IFSCCode));
        assertEquals("Fort, Mumbai", text(add, R.id.branchName));

        // Switching to UPI hides the bank layout and shows the QR layout. The QR image loads
        // asynchronously, so the test waits for its drawable instead of checking it at once.
        choose(modes, "UPI");
        assertEquals(View.GONE, add.findViewById(R.id.banklayout).getVisibility());
        assertEquals(View.VISIBLE, add.findViewById(R.id.ORlayout).getVisibility());
        ImageView qr = add.findViewById(R.id.QRImage);
        waitFor(() -> qr.getDrawable() != null);

        type(add, R.id.edt_transactionid, "UTR778899");
        add.findViewById(R.id.btn_addMoneyFragment_process).performClick();
        assertEquals("please choose the file", ShadowToast.getTextOfLatestToast());
        pickScreenshot(add);
        submit(add);
        waitFor(() -> SUBMITTED.equals(ShadowToast.getTextOfLatestToast()));
        // An accepted request clears the amount field.
        assertEquals("", text(add, R.id.edt_addMoneyFragment_amount));
        // the sent screenshot is not sent again: the next request needs a new one
        type(add, R.id.edt_addMoneyFragment_amount, "100");
        type(add, R.id.edt_transactionid, "UTR778900");
        add.findViewById(R.id.btn_addMoneyFragment_process).performClick();
        assertEquals("please choose the file", ShadowToast.getTextOfLatestToast());

        // Rows are newest first, so row 0 is the request just sent and row 1 is an older approved
        // one.
        RecyclerView list = requestReport(home);
        View mine = row(list, 0);
        assertEquals("₹ 2500", text(mine, R.id.tv_historyReportAdapter_amount));
        assertEquals("fund request (UTR778899)", text(mine, R.id.tv_historyReportAdapter_description));
        assertEquals("Pending", text(mine, R.id.status1));
        // Pending and approved rows use different status views. A pending row shows status1 and
        // hides status, which is why the approved row is read from status.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.status1).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.status).getVisibility());
        assertEquals("Approved", text(row(list, 1), R.id.status));
    }

    /**
     * An amount of 0 passes the screen's own checks, because mode, transaction id and file are all
     * given. The refusal comes from the server, and its message is read from the alert through the
     * inherited alert().
     */
    @Test
    public void addFundRefusedByServerShowsItsMessage() {
        AddFundActivity add = openAddFund(signIn());
        choose(add.findViewById(R.id.spinner_paymentType), "Bank");
        type(add, R.id.edt_addMoneyFragment_amount, "0");
        type(add, R.id.edt_transactionid, "UTR1");
        pickScreenshot(add);
        submit(add);
        waitFor(() -> "Enter a valid amount".equals(alert()));
    }

    /**
     * AddFundActivity1 picks the mode with a radio button instead of a spinner, and is built
     * directly rather than from the drawer. signIn still runs first, for the session and so that
     * home can open the report later.
     */
    @Test
    public void addFund1SubmitsAPendingRequest() {
        HomeActivity home = signIn();
        AddFundActivity1 add = Robolectric.buildActivity(AddFundActivity1.class).setup().get();
        // The screen loads the fund wallet balance by itself, so the test waits until it shows
        // 13000.
        waitFor(() -> text(add, R.id.tv_addMoneyFragment_balance).equals("13000"));
        type(add, R.id.edt_addMoneyFragment_amount, "700");
        add.findViewById(R.id.btn_addMoneyFragment_process).performClick();
        assertEquals("please select the payment mode", ShadowToast.getTextOfLatestToast());

        add.findViewById(R.id.rb_addMoneyFragment_usingBank).performClick();
        // Choosing bank reveals the upload area that the screenshot button lives in.
        assertEquals(View.VISIBLE, add.findViewById(R.id.uploadScreenshotlayout).getVisibility());
        type(add, R.id.edt_transactionid, "UTR4455");
        pickScreenshot(add);
        // No in the confirmation sends nothing and gives the button back
        add.findViewById(R.id.btn_addMoneyFragment_process).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling lets the dialog's click handling run on the main looper before the button is
        // checked.
        idle();
        assertEquals(View.VISIBLE, add.findViewById(R.id.btn_addMoneyFragment_process).getVisibility());
        submit(add);
        waitFor(() -> SUBMITTED.equals(ShadowToast.getTextOfLatestToast()));
        // The process button is visible again after an accepted request as well, and the second
        // request still needs a fresh file.
        assertEquals(View.VISIBLE, add.findViewById(R.id.btn_addMoneyFragment_process).getVisibility());
        type(add, R.id.edt_addMoneyFragment_amount, "700");
        type(add, R.id.edt_transactionid, "UTR4456");
        add.findViewById(R.id.btn_addMoneyFragment_process).performClick();
        assertEquals("please choose the file", ShadowToast.getTextOfLatestToast());

        RecyclerView list = requestReport(home);
        assertEquals("₹ 700", text(row(list, 0), R.id.tv_historyReportAdapter_amount));
        assertEquals("Pending", text(row(list, 0), R.id.status1));
    }

    /**
     * The sender's balance drops by the amount, and their history lists a confirmed debit. After
     * switching members, the receiver's history lists the credit.
     */
    @Test
    public void transferMovesFundsAndBothHistoriesListIt() {
        HomeActivity home = signIn();
        View screen = transfer(home, "FB100002", "3000");
        // Both conditions are awaited together: the success toast and the balance reloaded as
        // 13000 − 3000 = 10000.
        waitFor(() -> "Fund Transfer Successfully".equals(ShadowToast.getTextOfLatestToast())
                && text(screen, R.id.fundwallet1).equals("10000"));
        assertEquals("", text(screen, R.id.edt_fundTransferFragment_memberid));
        View sent = row(list(openFragment(home, R.id.fundhistory), FundHistoryFragment.class, R.id.recyclerView_fund_Report, 5), 0);
        // The fund history formats amounts with a decimal, here "₹ 3000.0", unlike the request
        // report's "₹ 2500".
        assertEquals("₹ 3000.0", text(sent, R.id.textView30));
        assertEquals("Fund transferred to FB100002", text(sent, R.id.textView31));
        assertEquals("Debit", text(sent, R.id.textView40));
        assertEquals("Confirmed", text(sent, R.id.textView38));

        // signInAs logs out through the drawer and signs in as the receiver. Their own fund wallet
        // then reads 5000, and their history holds 2 rows.
        home = signInAs(home, "FB100002");
        View theirs = openFragment(home, R.id.fundtransfer).getView();
        waitFor(() -> text(theirs, R.id.fundwallet1).equals("5000"));
        View received = row(list(openFragment(home, R.id.fundhistory), FundHistoryFragment.class, R.id.recyclerView_fund_Report, 2), 0);
        assertEquals("Fund received from FB100001", text(received, R.id.textView31));
        assertEquals("Credit", text(received, R.id.textView40));
    }

    /**
     * An empty amount is stopped on the device with a field error. Each server refusal is shown as
     * an alert, and reopening the screen shows the balance unchanged.
     */
    @Test
    public void transferRefusalsLeaveTheBalance() {
        HomeActivity home = signIn();
        View screen = transfer(home, "FB100002", "");
        assertEquals("Please enter amount", ((TextView) screen.findViewById(R.id.edt_fundTransferFragment_amount)).getError());
        // Each row holds a receiver, an amount and the alert expected. 20000 is above the 13000
        // balance, an unknown id is refused, and MEMBER is the signed-in member itself.
        String[][] refused = {{"FB100002", "20000", "Insufficient fund balance"},
                {"FB999999", "100", "Invalid receiver id"}, {MEMBER, "100", "You cannot transfer to yourself"}};
        for (String[] r : refused) {
            type(screen, R.id.edt_fundTransferFragment_memberid, r[0]);
            type(screen, R.id.edt_fundTransferFragment_amount, r[1]);
            screen.findViewById(R.id.btn_fundTransferFragment_fundTransfer).performClick();
            // r is a fresh variable on each pass, so the lambda can capture it. The next case
            // starts only after the previous alert has shown.
            waitFor(() -> r[2].equals(alert()));
        }
        // Reopening the transfer screen reloads the balance, and 13000 proves that none of the
        // refusals moved funds.
        View again = openFragment(home, R.id.fundtransfer).getView();
        waitFor(() -> text(again, R.id.fundwallet1).equals("13000"));
    }

    /**
     * The fund wallet statement lists all 4 ledger entries, newest first. The level and ROI
     * statements each keep only the 2 entries of their own type.
     */
    @Test
    public void statementsListTheLedgerEntriesOfTheirType() {
        HomeActivity home = signIn();
        RecyclerView all = list(openFragment(home, R.id.fundEwallet), FundWalletFragment.class, R.id.recyclerView_fundwallet, 4);
        assertEquals("Level 2 ROI from FB100004", text(row(all, 0), R.id.textView30));
        assertEquals("ROI on package 5000", text(row(all, 3), R.id.textView30));

        RecyclerView levels = list(openFragment(home, R.id.ewallet), EwalletFragment.class, R.id.recyclerView_EwalletFragment, 2);
        for (int i = 0; i < 2; i++) assertEquals("Level Income", text(row(levels, i), R.id.textView37));
        assertEquals("₹ 100", text(row(levels, 0), R.id.textView31));
        assertEquals("Credit", text(row(levels, 0), R.id.textView35));

        RecyclerView rois = list(openFragment(home, R.id.ROIIncome), ROIIncomeFragment.class, R.id.recyclerView_ROIFragment, 2);
        for (int i = 0; i < 2; i++) assertEquals("ROI Income", text(row(rois, i), R.id.textView37));
        assertEquals("ROI on package 5000", text(row(rois, 1), R.id.textView30));
    }

    /**
     * Uses member FB100003, whose report and statements first load empty. emptyThenRows checks the
     * empty-data view and then the rows a swipe refresh brings.
     */
    @Test
    public void listsFirstEmptyShowTheRowsThatARefreshBrings() {
        HomeActivity home = signIn("FB100003", PASSWORD);
        home.findViewById(R.id.fundRequestHistory).performClick();
        Activity report = next(home, FundRequestReportActivity.class);
        emptyThenRows(report.getWindow().getDecorView(), R.id.sw_refresh_history, R.id.recyclerView_packageHistoryFragment1,
                R.id.anavailabledata4);
        // Each row lists the drawer entry, the swipe refresh layout, the list and the empty-data
        // view of one statement. The level and ROI statements share the same empty-data view id.
        int[][] statements = {
                {R.id.fundEwallet, R.id.sw_refresh_fundwallet, R.id.recyclerView_fundwallet, R.id.anavailabledata2},
                {R.id.ewallet, R.id.sw_refresh_ewallet, R.id.recyclerView_EwalletFragment, R.id.anavailabledata3},
                {R.id.ROIIncome, R.id.sw_refresh_roiIncome, R.id.recyclerView_ROIFragment, R.id.anavailabledata3},
                {R.id.fundhistory, R.id.sw_refresh_fundhistory, R.id.recyclerView_fund_Report, R.id.anavailabledatawreport}};
        for (int[] statement : statements) {
            sessionOf("FB100003");
            emptyThenRows(openFragment(home, statement[0]).getView(), statement[1], statement[2], statement[3]);
        }
    }

    /** Opens Add fund from the drawer and waits for its payment modes and fund wallet balance. */
    private AddFundActivity openAddFund(HomeActivity home) {
        home.findViewById(R.id.addfund).performClick();
        AddFundActivity add = (AddFundActivity) next(home, AddFundActivity.class);
        Spinner modes = add.findViewById(R.id.spinner_paymentType);
        // The payment modes and the balance come from separate requests, so the helper waits for
        // both before returning.
        waitFor(() -> modes.getAdapter() != null && text(add, R.id.tv_addMoneyFragment_balance).equals("13000"));
        return add;
    }

    /** Opens the fund request report from the drawer; the member's two requests, newest first. */
    private RecyclerView requestReport(HomeActivity home) {
        home.findViewById(R.id.fundRequestHistory).performClick();
        Activity report = next(home, FundRequestReportActivity.class);
        RecyclerView list = report.findViewById(R.id.recyclerView_packageHistoryFragment1);
        // Returns only once exactly 2 rows are loaded. A member with any other number of requests
        // keeps it waiting.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        return list;
    }

    /** Opens Fund transfer from the drawer, waits for the balance and sends the typed transfer. */
    private View transfer(HomeActivity home, String to, String amount) {
        Fragment f = openFragment(home, R.id.fundtransfer);
        assertEquals(FundTransferFragment.class, f.getClass());
        View screen = f.getView();
        // Waits for a balance of 13000 before typing. This helper therefore expects the default
        // member, whose wallet has not yet been changed.
        waitFor(() -> text(screen, R.id.fundwallet1).equals("13000"));
        type(screen, R.id.edt_fundTransferFragment_memberid, to);
        type(screen, R.id.edt_fundTransferFragment_amount, amount);
        screen.findViewById(R.id.btn_fundTransferFragment_fundTransfer).performClick();
        return screen;
    }

    /** Logs out through the drawer and signs in as another member on the login screen it opens. */
    private HomeActivity signInAs(HomeActivity home, String id) {
        home.findViewById(R.id.logoutframelayout).performClick();
        // Confirms the logout dialog. Without this the login screen is never started and next
        // would fail.
        yes();
        Activity login = next(home, LoginActivity.class);
        type(login, R.id.edt_loginActivity_username, id);
        type(login, R.id.ed_password, PASSWORD);
        login.findViewById(R.id.login).performClick();
        return (HomeActivity) next(login, HomeActivity.class);
    }

    /** Chooses a screenshot in the gallery (another app): grants the permissions the picker asks for. */
    private static void pickScreenshot(Activity screen) {
        // Grants the permissions ahead, so the picker opens without a permission request that the
        // test would have to answer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screen.findViewById(R.id.btn_confirmPaymentActivity_chooseFile).performClick();
        // The chooser is an AlertDialog, and its first item leads to the gallery.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        // The gallery is started for a result and is never run. The test checks it is an
        // ACTION_PICK and feeds back a result itself.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The path is relative to the working directory the tests run in, and it is made absolute
        // for the file URI.
        Uri image = Uri.fromFile(new File("stubs/backend/Images/bank_logo.png").getAbsoluteFile());
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
    }

    /** Clicks submit and answers Yes to the confirmation it asks. */
    private static void submit(Activity screen) {
        screen.findViewById(R.id.btn_addMoneyFragment_process).performClick();
        yes();
    }

    /**
     * Presses the positive button of the most recently shown dialog, so a dialog must already be
     * on screen.
     */
    private static void yes() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Finds the item by equals against the adapter's items and selects its index. If nothing
     * matches, it fails the test naming the missing item.
     */
    private static void choose(Spinner spinner, String item) {
        waitFor(() -> spinner.getAdapter() != null);
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (item.equals(spinner.getAdapter().getItem(i))) {
                spinner.setSelection(i);
                // A Spinner delivers its selection to listeners during layout. Laying out the root
                // and idling the looper makes the screen react before choose returns.
                layout(spinner.getRootView());
                idle();
                return;
            }
        }
        throw new AssertionError("no " + item + " in the spinner");
    }

    /** The list of a statement screen, checked to be of the expected class, once it holds the given rows. */
    private static RecyclerView list(Fragment screen, Class<?> expected, int id, int rows) {
        assertEquals(expected, screen.getClass());
        RecyclerView list = screen.getView().findViewById(id);
        waitFor(() -> list.getAdapter().getItemCount() == rows);
        return list;
    }

    /**
     * Measures and lays out the view with exact specs of 1080 by 6000 pixels. This runs layout
     * directly instead of waiting for a layout pass.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 6000);
    }
}
