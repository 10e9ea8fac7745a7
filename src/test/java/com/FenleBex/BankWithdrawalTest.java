/*
 * Drives the bank-details and withdrawal screens as a member would, through the AppFlow helpers:
 * sign in as a seeded member, open a screen from the drawer, fill fields, tap buttons, then wait
 * on the main looper until a toast, an alert or field text shows the backend's answer. open,
 * savedBank and report wrap the drawer navigation, and frame lets spinners settle between a
 * selection and a click. Each test relies on the data the backend starts with, such as the default
 * member's balance of 1050 and one approved withdrawal of 200.
 */
package com.FenleBex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.FenleBex.Activity.AddBankActivity;
import com.FenleBex.Activity.BanklDetailsActivity;
import com.FenleBex.Activity.HomeActivity;
import com.FenleBex.Activity.WithdrawalReportActivity;
import com.FenleBex.Activity.WithdrawalRequestActivity;
import com.FenleBex.Fragment.WithdrawalReportFragment;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** J11-J14: adding and editing bank details, withdrawal requests and the withdrawal report. */
public class BankWithdrawalTest extends AppFlow {

    @Test
    public void addBankStoresTheBankChosenFromTheDirectory() {
        HomeActivity home = signIn();
        Activity add = open(home, R.id.addbankdetails, AddBankActivity.class);
        Spinner banks = add.findViewById(R.id.spinner_bankDetailActivity_accountType);
        // Four counted entries, item 3 a bank, while the selection still reads "Select Bank": the
        // hint is selected but left out of the drop-down's count.
        waitFor(() -> banks.getAdapter() != null && banks.getAdapter().getCount() == 4);
        // the drop-down offers the directory's four banks; the "Select Bank" placeholder shows till one is chosen
        assertEquals("Axis Bank", banks.getAdapter().getItem(3));
        assertEquals("Select Bank", banks.getSelectedItem());

        add.findViewById(R.id.btn_bankDetailActivity_upload).performClick();
        // With the whole form empty, the first check to fail is the account name, reported as that
        // field's error rather than a toast.
        assertEquals("Please enter the account name", error(add, R.id.til_bankDetailActivity_accountName));

        type(add, R.id.edt_bankDetailActivity_accountName, "Asha Verma");
        type(add, R.id.edt_bankDetailActivity_branchName, "9876500001");
        type(add, R.id.edt_bankDetailActivity_accountNo, "998877665544");
        type(add, R.id.edt_bankDetailActivity_ifscCode, "ICIC0000042");
        add.findViewById(R.id.btn_bankDetailActivity_upload).performClick();
        // Every text field is filled but the bank spinner still shows its hint, so the form is
        // refused with a toast before any request is sent.
        assertEquals("Please select the Bank name", ShadowToast.getTextOfLatestToast());
        banks.setSelection(2);
        // frame() lets the spinner report position 2 before the click reads the selection;
        // clicking at once could still see the hint.
        frame();
        add.findViewById(R.id.btn_bankDetailActivity_upload).performClick();
        waitFor(() -> "Bank added successfully".equals(ShadowToast.getTextOfLatestToast()));
        // A successful add clears the account number field.
        assertEquals("", text(add, R.id.edt_bankDetailActivity_accountNo));

        // bankdetail now returns it: the Bank Details screen shows it in update mode
        Activity details = savedBank(home, "998877665544");
        // The bank picked at position 2 comes back as the saved bank name, proving the server
        // stored the choice and not only the form.
        assertEquals("ICICI Bank", text(details, R.id.edt_bankDetailActivity_bankName));
        assertEquals("Asha Verma", text(details, R.id.edt_bankDetailActivity_accountName));
        // The update button shows because the member now has a saved record, which puts the screen
        // in update mode.
        assertEquals(View.VISIBLE, details.findViewById(R.id.btn_bankDetailActivity_upload).getVisibility());
    }

    @Test
    public void bankDetailsShowTheSavedRecordAndAnUpdateChangesIt() {
        // The second seeded member already has a bank record, so the screen opens in update mode.
        HomeActivity home = signIn("FB100002", PASSWORD);
        Activity details = open(home, R.id.withdrawalrequest, BanklDetailsActivity.class);
        // The fields fill only when the record's answer arrives, so the wait is on the account
        // number before the other fields are checked.
        waitFor(() -> text(details, R.id.edt_bankDetailActivity_accountNo).equals("12345678901"));
        assertEquals("State Bank of India", text(details, R.id.edt_bankDetailActivity_bankName));
        assertEquals("Ravi Kumar", text(details, R.id.edt_bankDetailActivity_accountName));
        assertEquals("Park Street", text(details, R.id.edt_bankDetailActivity_branchName));
        Spinner type = details.findViewById(R.id.spinner_bankDetailActivity_accountType);
        assertEquals("Saving", type.getSelectedItem());
        // With a record on file, the add button and the bank picker layout stay hidden.
        assertEquals(View.GONE, details.findViewById(R.id.btn_bankDetailActivity_add).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.selectbanklayout).getVisibility());

        // the account-type placeholder is refused before any request
        type.setSelection(0);
        frame();
        // Position 0 of the account-type spinner is its placeholder, refused by a toast before any
        // request.
        details.findViewById(R.id.btn_bankDetailActivity_upload).performClick();
        assertEquals("Please select the account type", ShadowToast.getTextOfLatestToast());

        // tapping the bank name opens the directory picker; the chosen bank fills the name
        details.findViewById(R.id.edt_bankDetailActivity_bankName).performClick();
        // The bank picker is a second spinner, accountType1, separate from the account-type
        // spinner.
        Spinner banks = details.findViewById(R.id.spinner_bankDetailActivity_accountType1);
        waitFor(() -> banks.getAdapter() != null && banks.getAdapter().getCount() == 4);
        banks.setSelection(1);
        // Account type position 2 is read back after the reload below as "Current".
        type.setSelection(2);
        frame();
        assertEquals("HDFC Bank", text(details, R.id.edt_bankDetailActivity_bankName));
        type(details, R.id.edt_bankDetailActivity_branchName, "Salt Lake");
        type(details, R.id.edt_bankDetailActivity_accountNo, "50100099887766");
        type(details, R.id.edt_bankDetailActivity_ifscCode, "HDFC0000777");
        details.findViewById(R.id.btn_bankDetailActivity_upload).performClick();
        // On this screen success arrives as an alert, while the add screen reports it with a
        // toast.
        waitFor(() -> "Bank details saved successfully".equals(alert()));
        // Reopening afresh checks what the server stored; the form left on screen would pass even
        // if the save were lost.
        Activity again = savedBank(home, "50100099887766");
        assertEquals("HDFC Bank", text(again, R.id.edt_bankDetailActivity_bankName));
        assertEquals("Salt Lake", text(again, R.id.edt_bankDetailActivity_branchName));
        assertEquals("HDFC0000777", text(again, R.id.edt_bankDetailActivity_ifscCode));
        assertEquals("Current", accountType(again));
    }

    @Test
    public void memberWithoutBankGetsTheAddModeAndAddsOne() {
        // The fourth seeded member has no bank record, so the screen opens in add mode.
        HomeActivity home = signIn("FB100004", PASSWORD);
        Activity details = open(home, R.id.withdrawalrequest, BanklDetailsActivity.class);
        View addButton = details.findViewById(R.id.btn_bankDetailActivity_add);
        waitFor(() -> addButton.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, details.findViewById(R.id.btn_bankDetailActivity_upload).getVisibility());
        assertEquals(View.VISIBLE, details.findViewById(R.id.selectbanklayout).getVisibility());
        // Add mode swaps the layouts: the picker shows and the read-only bank-name field is
        // hidden.
        assertEquals(View.GONE, details.findViewById(R.id.til_bankDetailActivity_bankName).getVisibility());

        Spinner banks = details.findViewById(R.id.spinner_bankDetailActivity_accountType1);
        waitFor(() -> banks.getAdapter() != null && banks.getAdapter().getCount() == 4);
        // no bank is taken before the member picks one; the tap reloads the record and the bank list
        frame();
        addButton.performClick();
        // With no bank picked, the add tap stops at a toast; settle and idle then let the reloads
        // the tap started finish, so the selections below are made on the reloaded spinners.
        assertEquals("Please Select bank Name", ShadowToast.getTextOfLatestToast());
        settle();
        idle();
        banks.setSelection(3);
        ((Spinner) details.findViewById(R.id.spinner_bankDetailActivity_accountType)).setSelection(1);
        frame();
        type(details, R.id.edt_bankDetailActivity_accountName, "Karan Mehta");
        type(details, R.id.edt_bankDetailActivity_branchName, "Bandra");
        type(details, R.id.edt_bankDetailActivity_accountNo, "91702000112233");
        type(details, R.id.edt_bankDetailActivity_ifscCode, "UTIB0000123");
        addButton.performClick();
        waitFor(() -> "Bank details saved successfully".equals(alert()));
        Activity again = savedBank(home, "91702000112233");
        assertEquals("Axis Bank", text(again, R.id.edt_bankDetailActivity_bankName));
        assertEquals("Saving", accountType(again));
        // After the save, reopening shows update mode, so the add button is hidden again.
        assertEquals(View.GONE, again.findViewById(R.id.btn_bankDetailActivity_add).getVisibility());
    }

    @Test
    public void bankDetailsThatFailToLoadStillCheckTheForm() {
        HomeActivity home = signIn("FB100002", PASSWORD);
        // Stopping the backend after sign-in makes the screen's record request fail with the
        // network-error toast.
        backend.stop();
        Activity details = open(home, R.id.withdrawalrequest, BanklDetailsActivity.class);
        waitFor(() -> "Network Connection Error".equals(ShadowToast.getTextOfLatestToast()));
        details.findViewById(R.id.btn_bankDetailActivity_upload).performClick();
        // The form checks still run with no record loaded: the empty bank name is refused locally.
        assertEquals("Please Select bank Name", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withdrawalWithinTheBalanceLowersItAndAppearsInTheReport() {
        HomeActivity home = signIn();
        Activity request = open(home, R.id.withdrawal, WithdrawalRequestActivity.class);
        // The default member's balance starts at 1050.
        waitFor(() -> text(request, R.id.txtWalletBalance).equals("1050"));
        type(request, R.id.edt_cashWalletFragment_amount, "300");
        type(request, R.id.edt_cashWalletFragment_transactionPass, "654321");
        request.findViewById(R.id.btn_cashWalletFragment_withdrawal).performClick();
        waitFor(() -> "withdrawal Successfully".equals(alert()));
        // 1050 minus the 300 withdrawn leaves 750; the balance field updates after success and the
        // amount field is cleared.
        waitFor(() -> text(request, R.id.txtWalletBalance).equals("750"));
        assertEquals("", text(request, R.id.edt_cashWalletFragment_amount));
        // the transaction password went in the request body, not in a URL that the server logs
        assertTrue(backend.accessLog.stream().noneMatch(uri -> uri.contains("654321")));

        List<View> rows = report(home);
        assertEquals(2, rows.size());
        // The new request is listed first and the seeded one second. In these rows each deduction
        // is 5% of the total: 300 gives 15 and 15 with 270 payable, and 200 gives 10 and 10 with
        // 180 payable.
        assertRow(rows.get(0), "300", "15", "15", "270", "Pending");
        assertRow(rows.get(1), "200", "10", "10", "180", "Approved");
    }

    @Test
    public void wrongTransactionPasswordOrAmountOverTheBalanceShowsTheRefusal() {
        HomeActivity home = signIn();
        Activity request = open(home, R.id.withdrawal, WithdrawalRequestActivity.class);
        waitFor(() -> text(request, R.id.txtWalletBalance).equals("1050"));
        request.findViewById(R.id.btn_cashWalletFragment_withdrawal).performClick();
        // An empty amount stops at the field's error, with no request sent.
        assertEquals("Please enter the amount", error(request, R.id.til_cashWalletFragment_amount));

        type(request, R.id.edt_cashWalletFragment_amount, "100");
        type(request, R.id.edt_cashWalletFragment_transactionPass, "000000");
        request.findViewById(R.id.btn_cashWalletFragment_withdrawal).performClick();
        waitFor(() -> "Invalid transaction password".equals(alert()));
        // A wrong transaction password brings the server's alert and clears the password field.
        assertEquals("", text(request, R.id.edt_cashWalletFragment_transactionPass));

        // 1051 is one more than the 1050 balance, so the server refuses it and the balance stays
        // unchanged.
        type(request, R.id.edt_cashWalletFragment_amount, "1051");
        type(request, R.id.edt_cashWalletFragment_transactionPass, "654321");
        request.findViewById(R.id.btn_cashWalletFragment_withdrawal).performClick();
        waitFor(() -> "Insufficient E-wallet balance".equals(alert()));
        waitFor(() -> text(request, R.id.txtWalletBalance).equals("1050"));
        type(request, R.id.edt_cashWalletFragment_amount, "1051");
        type(request, R.id.edt_cashWalletFragment_transactionPass, "654321");
        request.findViewById(R.id.btn_cashWalletFragment_withdrawal).performClick();
        // The same over-balance request is sent again, but the screen is destroyed before the
        // answer; no toast or dialog may follow, and no error may reach the destroyed screen.
        leaveBeforeTheAnswer(request);
        // Only the seeded withdrawal is listed: none of the refused requests entered the report.
        assertEquals(1, report(home).size());
    }

    @Test
    public void reportListsTheMembersWithdrawalsAndTheReportScreenOpens() {
        List<View> rows = report(signIn());
        assertEquals(1, rows.size());
        assertRow(rows.get(0), "200", "10", "10", "180", "Approved");
        // The dates appear exactly as the server sends them, with no reformatting.
        assertEquals("2024-03-15T10:00:00", text(rows.get(0), R.id.tv_withdrawalReportAdapter_requestDate));
        assertEquals("2024-03-16T10:00:00", text(rows.get(0), R.id.tv_withdrawalReportAdapter_requestCompleteDate));

        // Built directly rather than through the drawer, to check the screen's layout and its back
        // arrow on their own.
        Activity screen = Robolectric.buildActivity(WithdrawalReportActivity.class).setup().get();
        assertNotNull(screen.findViewById(R.id.recyclerView_withdrawal_Report));
        screen.findViewById(R.id.arrow).performClick();
        // The arrow finishes the screen.
        assertTrue(screen.isFinishing());
    }

    /** Opens a screen from the drawer's Withdrawal section as a member does: the section, then the entry. */
    private Activity open(HomeActivity home, int entry, Class<?> screen) {
        // The section is tapped before its entry, in the same order a member uses.
        home.findViewById(R.id.withdrawalframelayout).performClick();
        home.findViewById(entry).performClick();
        return next(home, screen);
    }

    /** Opens Bank Details afresh (the one that saved reloads record and bank list at once) till it shows it. */
    private Activity savedBank(HomeActivity home, String accountNo) {
        Activity details = open(home, R.id.withdrawalrequest, BanklDetailsActivity.class);
        // Waiting for the new account number means a display of the record as it was before the
        // save cannot pass.
        waitFor(() -> text(details, R.id.edt_bankDetailActivity_accountNo).equals(accountNo));
        return details;
    }

    /** Opens the Withdrawal Report entry and returns its rows once the report has answered. */
    private List<View> report(HomeActivity home) {
        home.findViewById(R.id.withdrawalframelayout).performClick();
        // The withdrawal report is a fragment placed in Home, not a separate activity.
        WithdrawalReportFragment fragment = (WithdrawalReportFragment) openFragment(home, R.id.withdrawalhistory);
        RecyclerView list = fragment.getView().findViewById(R.id.recyclerView_payoutReportFragment);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // RecyclerView creates no child views until it is measured and laid out, so getChildCount
        // would stay 0 without this 1080 by 4000 layout pass.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<View> rows = new ArrayList<>();
        // Children come in layout order, which matches adapter order here, since the 4000-pixel
        // height fits every row of these short lists.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private static void assertRow(View row, String total, String tds, String maintenance, String payable,
            String status) {
        assertEquals(total, text(row, R.id.tv_withdrawalReportAdapter_grossTotal));
        assertEquals(tds, text(row, R.id.tv_withdrawalReportAdapter_tds));
        assertEquals(maintenance, text(row, R.id.tv_withdrawalReportAdapter_mantenance));
        assertEquals(payable, text(row, R.id.tv_withdrawalReportAdapter_payableAmount));
        assertEquals(status, text(row, R.id.tv_withdrawalReportAdapter_status));
    }

    private static Object accountType(Activity details) {
        // The account-type spinner's selected item, compared against strings such as "Saving" and
        // "Current".
        return ((Spinner) details.findViewById(R.id.spinner_bankDetailActivity_accountType)).getSelectedItem();
    }

    private static String error(Activity activity, int til) {
        CharSequence error = ((TextInputLayout) activity.findViewById(til)).getError();
        // Null when the field shows no error.
        return error == null ? null : error.toString();
    }

    /** Lets a frame pass, so that spinners lay out and report their selection. */
    private static void frame() {
        // Advances the main looper's clock by 50 ms and runs what falls due, including the
        // selection callbacks the spinners posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }
}
