/*
 * Drives the support screens under Robolectric: raising a ticket from the form in SupportFragment,
 * reading the ticket list in TicketReportFragment, and opening a ticket in TicketChatActivity to
 * read and send messages. Each test begins with openSupport, which starts SupportActivity from the
 * activity that signIn returns. ticketList switches to the second tab and returns the list inside
 * it, and fragment finds a fragment by its class. Server answers are awaited by polling a toast or
 * a row count with waitFor. sessionOf("FB999999") is called before the steps the server is
 * expected to refuse.
 */
package com.FenleBex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.FenleBex.Activity.SupportActivity;
import com.FenleBex.Activity.TicketChatActivity;
import com.FenleBex.Fragment.SupportFragment;
import com.FenleBex.Fragment.TicketReportFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J23: support tickets, from SupportActivity (which the manifest registers) after signing in. */
public class SupportTest extends AppFlow {

    @Test
    public void raisedTicketIsListedAndOpensOnItsFirstMessage() {
        Activity support = openSupport();
        View form = fragment(support, SupportFragment.class).getView();
        type(form, R.id.edt_supportFragment_subject, "Withdrawal");
        type(form, R.id.edt_supportFragment_message, "My withdrawal is still pending");
        form.findViewById(R.id.btn_supportFragment_submit).performClick();
        // The submit answers asynchronously, so the test polls for the success toast, and only
        // then expects the subject field to be empty again.
        waitFor(() -> "Successfully Updated..".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(form, R.id.edt_supportFragment_subject));

        RecyclerView list = ticketList(support);
        // Two rows are expected: the ticket already listed plus the new one. The new ticket sits
        // at position 0, so the list is newest first.
        waitFor(() -> list.getChildCount() == 2);
        View row = list.getChildAt(0);
        // The row's ticket field shows the subject that was typed, and its subject field shows the
        // message.
        assertEquals("Withdrawal", text(row, R.id.tv_ticketReportAdapter_ticket));
        assertEquals("My withdrawal is still pending", text(row, R.id.tv_ticketReportAdapter_subject));

        // The click goes to the row's activity_main view rather than the row itself, because that
        // view holds the listener that opens the chat.
        row.findViewById(R.id.activity_main).performClick();
        Activity chat = next(support, TicketChatActivity.class);
        // the ticket has the four-digit number that the app drew for it
        assertTrue(chat.getIntent().getStringExtra("ticketNo").matches("\\d{4}"));
        RecyclerView messages = chat.findViewById(R.id.recyclerView_mainActivity);
        // A new ticket's chat holds exactly one message, the text it was raised with.
        waitFor(() -> messages.getChildCount() == 1);
        assertEquals("My withdrawal is still pending", text(messages.getChildAt(0), R.id.message));
    }

    @Test
    public void sentMessageShowsInTheChat() {
        Activity support = openSupport();
        RecyclerView list = ticketList(support);
        // This test raises nothing, so the list holds only the ticket present at sign-in, whose
        // chat already has a question and a reply.
        waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.activity_main).performClick();
        Activity chat = next(support, TicketChatActivity.class);
        RecyclerView messages = chat.findViewById(R.id.recyclerView_mainActivity);
        waitFor(() -> messages.getChildCount() == 2);
        assertEquals("When is ROI credited?", text(messages.getChildAt(0), R.id.message));
        assertEquals("ROI is credited on the 12th of every month.", text(messages.getChildAt(1), R.id.message));

        // A send appends the message as the third row and clears the input.
        type(chat, R.id.edt_chatText, "Thank you");
        chat.findViewById(R.id.submit_button).performClick();
        waitFor(() -> messages.getChildCount() == 3);
        assertEquals("Thank you", text(messages.getChildAt(2), R.id.message));
        assertEquals("", text(chat, R.id.edt_chatText));
        // the member's own messages are drawn alike, the support desk's reply otherwise
        assertEquals(viewType(messages, 0), viewType(messages, 2));
        assertNotEquals(viewType(messages, 0), viewType(messages, 1));
        // a send that the server refuses empties the chat's rows, and the list on screen follows them
        sessionOf("FB999999");
        type(chat, R.id.edt_chatText, "Hello?");
        chat.findViewById(R.id.submit_button).performClick();
        // The two checks are polled as one condition, so the test passes only once the toast and
        // the emptied list have both been seen.
        waitFor(() -> "Invalid ticket".equals(ShadowToast.getTextOfLatestToast()) && messages.getChildCount() == 0);
    }

    @Test
    public void ticketListRefusedOnRefreshEmptiesOnScreen() {
        Activity support = openSupport();
        RecyclerView list = ticketList(support);
        waitFor(() -> list.getChildCount() == 1);
        // The member is switched after the first load has succeeded, so only the refresh is
        // refused and the row already shown must disappear.
        sessionOf("FB999999");
        refresh(support.findViewById(R.id.sw_refresh_ticketReportFragment));
        waitFor(() -> list.getChildCount() == 0);
    }

    @Test
    public void emptySubjectOrMessageIsRefusedBeforeAnyRequest() {
        Activity support = openSupport();
        View form = fragment(support, SupportFragment.class).getView();
        type(form, R.id.edt_supportFragment_message, "No subject");
        form.findViewById(R.id.btn_supportFragment_submit).performClick();
        // The subject is checked first: with it empty, the error lands on the subject field even
        // though a message was typed.
        assertEquals("Please enter the subject!", error(form, R.id.edt_supportFragment_subject));
        type(form, R.id.edt_supportFragment_subject, "Subject");
        // Clearing the message while the subject is filled shows that the message has a check of
        // its own.
        type(form, R.id.edt_supportFragment_message, "");
        form.findViewById(R.id.btn_supportFragment_submit).performClick();
        assertEquals("Please enter the message!", error(form, R.id.edt_supportFragment_message));

        // no ticket was raised: the list still holds the one seeded ticket
        RecyclerView list = ticketList(support);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("ROI", text(list.getChildAt(0), R.id.tv_ticketReportAdapter_ticket));
    }

    private Activity openSupport() {
        return start(new Intent(signIn(), SupportActivity.class));
    }

    /** Selects the ticket tab (which reloads the list) and returns its list. */
    private static RecyclerView ticketList(Activity support) {
        ((TabLayout) support.findViewById(R.id.tabs)).getTabAt(1).select();
        idle();
        return fragment(support, TicketReportFragment.class).getView().findViewById(R.id.recyclerView_ticketReportFragment);
    }

    private static Fragment fragment(Activity activity, Class<? extends Fragment> type) {
        // The cast needs a FragmentActivity. The first fragment of the requested class is
        // returned, and if there is none the test fails with an AssertionError naming the class.
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " in " + activity);
    }

    private static int viewType(RecyclerView list, int position) {
        // Takes the on-screen child at that index, so position here is a child index, not an
        // adapter position.
        return list.getChildViewHolder(list.getChildAt(position)).getItemViewType();
    }

    private static String error(View root, int id) {
        // Returns null when no error is set, so callers can compare the result with a plain
        // string.
        CharSequence error = ((android.widget.EditText) root.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }
}
