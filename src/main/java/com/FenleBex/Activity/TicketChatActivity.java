/*
 * Shows the message history of one support ticket and lets the user post a reply. On create it
 * reads the ticket number and title from the intent, builds the list, and requests the history
 * with the stored "trackid". Sending posts the text; a true status clears the input and reloads
 * the whole history. Both requests run on an io thread, reply on the main thread, and are held in
 * one CompositeDisposable that is disposed on destroy. The two handleResponse overloads share the
 * list: one fills it from a history reply, the other empties it after a send.
 */
package com.FenleBex.Activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.FenleBex.Adapter.TicketChatAdapter;
import com.FenleBex.Constant.Constant;
import com.FenleBex.Constant.QuickStartPreferences;
import com.FenleBex.Interface.RequestInterface;
import com.FenleBex.Model.CheckStatusModel;
import com.FenleBex.Model.TicketChatDataModel;
import com.FenleBex.Model.TicketChatModel;
import com.FenleBex.R;
import com.FenleBex.api_call.MyProgressDialog;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class TicketChatActivity extends AppCompatActivity {

    MyProgressDialog progressDialog;
    private CompositeDisposable mCompositeDisposable;
    EditText _edtWriteMessage;
    ImageView _btnSendMessage,imageView;
    ImageView emojiButton;
    RecyclerView _recyclerView;
    RelativeLayout activity_main;
    TicketChatAdapter ticketChatAdapter;
    /**
     * Shared with TicketChatAdapter and only changed in place, never replaced, so the adapter
     * keeps seeing the same list.
     */
    ArrayList<TicketChatDataModel> ticketChatArrayList = new ArrayList<>();
    LinearLayoutManager mLayoutManager;
    String ticketNo,title;


        @Override
        protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_chat);
            imageView = findViewById(R.id.arrow);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
            onBackPressed();
                }
            });
        // Both extras are null if the launcher leaves them out.
        ticketNo = getIntent().getStringExtra("ticketNo");
        title = getIntent().getStringExtra("title");
        mCompositeDisposable = new CompositeDisposable();
        progressDialog = new MyProgressDialog(getApplicationContext());
        _edtWriteMessage = (EditText) findViewById(R.id.edt_chatText);
        _btnSendMessage = (ImageView) findViewById(R.id.submit_button);
        ticketChatAdapter = new TicketChatAdapter(this, ticketChatArrayList);
        _recyclerView = (RecyclerView) findViewById(R.id.recyclerView_mainActivity);
        mLayoutManager = new LinearLayoutManager(this);
        _recyclerView.setLayoutManager(mLayoutManager);
        _recyclerView.setAdapter(ticketChatAdapter);
        _recyclerView.setItemAnimator(new DefaultItemAnimator());
        activity_main = findViewById(R.id.activity_main);
        _btnSendMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            addTicketChatNetCall();
            }
        });

        // load the chat history
        ticketChatReporNetCall();
        }


            @Override
            public boolean onOptionsItemSelected(MenuItem item) {
            // The action bar's Up button behaves like the back arrow.
            switch (item.getItemId()) {
            case android.R.id.home:
            onBackPressed();
            break;
            }
            return super.onOptionsItemSelected(item);
            }




            /**
             * An empty message shows a toast, but a missing network returns false with no message,
             * so the send tap does nothing. Text made only of spaces passes the check.
             */
            private boolean checkValidation(){
            String msg=_edtWriteMessage.getText().toString();



            if (msg.equals("")){
            Constant.toast(this,"Please enter the message");
            return false;
            }
            if (Constant.isNetworkAvailable(this)){
            return true;
            }else {
            return false;
            }

            }

            private void ticketChatReporNetCall(){
            // Without a network nothing is requested and no toast appears; the list keeps what it
            // had.
            if (Constant.isNetworkAvailable(this)){
            progressDialog.showProgDialog();
            Retrofit retrofit = new Retrofit.Builder()
                                .baseUrl(Constant.BASE_URL + "api/v1//")
                                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                                .addConverterFactory(GsonConverterFactory.create())
                                .build();
            RequestInterface requestInterface = retrofit.create(RequestInterface.class);
            // The two handleResponse overloads are chosen by each stream's element type; this
            // stream emits TicketChatModel, so the history handler runs.
            mCompositeDisposable.add(requestInterface.ticketChathistory(QuickStartPreferences.getString(this,"trackid"),ticketNo)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .subscribe(this::handleResponse, this::handleError));
            }
            }
            private void handleResponse(TicketChatModel model) {
            progressDialog.hideProgDialog();
            // Clearing first means a reply with a false status leaves the list empty rather than
            // showing old messages.
            ticketChatArrayList.clear();
            ticketChatAdapter.notifyDataSetChanged();
            if (model.isStatus()) {
            ticketChatArrayList.addAll(model.getData());
            ticketChatAdapter.notifyDataSetChanged();
                        // Scrolls only when there are at least two messages. Posting the scroll
                        // waits until the list has laid out the new rows, and the target is count
                        // minus one; for example, 5 messages scroll to position 4.
                        if(ticketChatAdapter.getItemCount()>1){
                                _recyclerView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                _recyclerView.smoothScrollToPosition(ticketChatAdapter.getItemCount()-1);
                                        }
                                    });
                        }
            } else {
            Constant.toast(this, model.getMessage());
            }
            }

            /**
             * Used by both requests, so a failed send and a failed load show the same toast, and
             * the typed text stays in the input.
             */
            private void handleError(Throwable error) {
            progressDialog.hideProgDialog();
            Constant.toast(this, "Server Error");
            }

            private void addTicketChatNetCall(){
            if (checkValidation()){
            progressDialog.showProgDialog();
            Retrofit retrofit = new Retrofit.Builder()
                                .baseUrl(Constant.BASE_URL + "api/v1//")
                                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                                .addConverterFactory(GsonConverterFactory.create())
                                .build();
            RequestInterface requestInterface = retrofit.create(RequestInterface.class);
            // Sends the stored trackid, the ticket number and title from the intent, and the input
            // text read again after checkValidation.
            mCompositeDisposable.add(requestInterface.ticketChatSend(QuickStartPreferences.getString(this,"trackid"),
                    ticketNo,
                    _edtWriteMessage.getText().toString(),
                    title)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(this::handleResponse, this::handleError));
            }
            }
            /**
             * Chosen for the send stream because that stream emits CheckStatusModel.
             */
            private void handleResponse(CheckStatusModel model) {
            progressDialog.hideProgDialog();
            // The list is emptied on every send reply. On success the reload below refills it; on
            // a false status it stays empty until the history is loaded again.
            ticketChatArrayList.clear();
            ticketChatAdapter.notifyDataSetChanged();
            if (model.isStatus()) {
            _edtWriteMessage.setText("");
            // The reload shows the progress dialog again just after it was hidden above, then
            // replaces the list with the server's history.
            ticketChatReporNetCall();
            } else {
            Constant.toast(this, model.getMessage());
            }
            }

    @Override
    protected void onDestroy() {
        // Disposes any pending load or send, so neither handler touches views after destroy.
        mCompositeDisposable.clear();
        super.onDestroy();
    }
}
