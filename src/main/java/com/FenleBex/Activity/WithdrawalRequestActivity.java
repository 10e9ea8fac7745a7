/*
 * Lets the user request a withdrawal and shows the current wallet balance. On create it fills an
 * auto-flipping banner, attaches watchers that clear field errors, and loads the balance. The
 * withdraw button validates the inputs, then posts the stored trackid and UID with the amount, the
 * transaction password and the chosen payment type. Both server calls run on an IO thread and
 * deliver on the main thread. They share one progress dialog, one error handler and one
 * CompositeDisposable, and every withdrawal reply triggers a fresh balance load. Pending
 * subscriptions are cleared in onDestroy.
 */
package com.FenleBex.Activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.FenleBex.Constant.Constant;
import com.FenleBex.Constant.Constant1;
import com.FenleBex.Constant.QuickStartPreferences;
import com.FenleBex.CustomProgressDialog;
import com.FenleBex.Interface.RequestInterface;
import com.FenleBex.Model.CheckStatusModel1;
import com.FenleBex.Model.CheckStatusModel2;
import com.FenleBex.R;
import com.google.android.material.textfield.TextInputLayout;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class WithdrawalRequestActivity extends AppCompatActivity  {
    Spinner _spinner;
    EditText _edtAmount, _edtTransactionPass;
    Button _btnWithdrawal;
    TextView _tvWalletBalance;
    String WalletBalance, WithdrawalAmount;
    CustomProgressDialog progressDialog;
    /**
     * Collects the subscriptions from both network calls so that onDestroy can dispose of them
     * together.
     */
    private CompositeDisposable mCompositeDisposable;
    TextInputLayout _tilAmount, _tilTransactionPass;
    /**
     * Each drawable in this array becomes one flipper page, in array order, so the banner cycles
     * through six images.
     */
    int[] image = {R.drawable.wbanner1, R.drawable.wbanner2, R.drawable.wbanner3,R.drawable.wbanner4,
            R.drawable.wbanner5, R.drawable.wbanner6};
    ViewFlipper flipper;
    ImageView imageView;
    SwipeRefreshLayout sw_refresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal_request);
        imageView = findViewById(R.id.arrow);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              onBackPressed();
            }
        });
        flipper = (ViewFlipper)findViewById(R.id.flipper);
        mCompositeDisposable = new CompositeDisposable();
         // One dialog is shared by both network calls. Each call shows it before the request, and
         // each handler hides it.
         progressDialog = new CustomProgressDialog(WithdrawalRequestActivity.this, R.drawable.custom_progress_layout);
        _edtAmount = findViewById(R.id.edt_cashWalletFragment_amount);
        _edtTransactionPass = findViewById(R.id.edt_cashWalletFragment_transactionPass);
        _tvWalletBalance = findViewById(R.id.txtWalletBalance);
        _spinner = findViewById(R.id.spinner_cashWalletFragment);
        _tilAmount = findViewById(R.id.til_cashWalletFragment_amount);
        _tilTransactionPass = findViewById(R.id.til_cashWalletFragment_transactionPass);
        _btnWithdrawal = findViewById(R.id.btn_cashWalletFragment_withdrawal);
        _btnWithdrawal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                withdrawalNetCall();
            }
        });

        sw_refresh = (SwipeRefreshLayout)findViewById(R.id.sw_refresh_wallet);
        sw_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                walletNetCall();
                // Stops the swipe spinner right away, before the balance reply arrives. The
                // progress dialog opened by walletNetCall covers the wait. If there is no network,
                // the spinner still stops and nothing is fetched.
                sw_refresh.setRefreshing(false);
            }
        });


        // Adds one page per drawable. showimage sets the same interval, auto start and animations
        // on every call, so the number of calls does not change the flipper's behaviour.
        for(int img : image)
        {
            showimage(img);
        }
        removeError();
        // Loads the balance once when the screen opens. Later loads come from a swipe refresh or
        // from the end of a withdrawal.
        walletNetCall();


    }
    /**
     * Wraps the drawable in a new ImageView as its background and appends that view to the
     * flipper. Pages change every 3000 ms, sliding in from the left and out to the right, and the
     * flipper starts by itself once it is attached.
     */
    private void showimage(int img){
        ImageView imageView = new ImageView(getApplicationContext());
        imageView.setBackgroundResource(img);
        flipper.addView(imageView);
        flipper.setFlipInterval(3000);
        flipper.setAutoStart(true);

        flipper.setInAnimation(getApplicationContext(), R.anim.slide_in_left);
        flipper.setOutAnimation(getApplicationContext(), R.anim.slide_out_right);
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
             onBackPressed();
        }
        // Still returns the superclass result after handling the home item, so the framework's own
        // handling of the item is kept.
        return super.onOptionsItemSelected( item );
    }


    /**
     * Checks the inputs in a fixed order and stops at the first failure: an empty amount, then an
     * empty transaction password, then no spinner selection, each reported on its own view. Only
     * the empty string is refused, so an amount of "0" or " " passes. When every check passes, the
     * result depends only on Constant.isNetworkAvailable, and this method shows no message of its
     * own when that returns false.
     */
    private boolean checkValidation() {
        String amount = _edtAmount.getText().toString();
        String transactionPass = _edtTransactionPass.getText().toString();

        if (amount.equals("")) {
            _tilAmount.setError( "Please enter the amount" );
            _tilAmount.requestFocus();
            return false;
        } else if (transactionPass.equals("")) {
            _tilTransactionPass.setError( "Please enter the transaction password" );
            _tilTransactionPass.requestFocus();
            return false;
        } else if (_spinner.getSelectedItem() == null) {
            Constant.toast( getApplicationContext(), "Please select the payment type" );
            return false;
        } else {
            if (Constant.isNetworkAvailable( getApplicationContext() )) {
                return true;
            }
        }
        return false;
    }


    /**
     * Runs only when checkValidation returns true. That check guarantees a spinner selection, so
     * the toString call on it below is never made on null. A new Retrofit client is built on each
     * press.
     */
    private void withdrawalNetCall() {
        if (checkValidation()) {
            progressDialog.show();
            Retrofit retrofit = new Retrofit.Builder().baseUrl(Constant.BASE_URL + "api/v1//")
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            RequestInterface requestInterface = retrofit.create(RequestInterface.class);
            // The arguments go in this order: trackid, then UID, then amount, password and payment
            // type. The amount is sent as raw field text, with no numeric parsing here.
            mCompositeDisposable.add( requestInterface.getWithdrawal(QuickStartPreferences.getString(getApplicationContext(), "trackid"),
                    QuickStartPreferences.getString(getApplicationContext(), "UID"),
                    _edtAmount.getText().toString(),
                    _edtTransactionPass.getText().toString(),
                    _spinner.getSelectedItem().toString())
                    .observeOn( AndroidSchedulers.mainThread() )
                    .subscribeOn( Schedulers.io() )
                    .subscribe( this::handleResponse, this::handleError ) );
        }
    }

    /**
     * Only a status of exactly "OK" counts as success, and any other value shows the server's
     * message. Both branches clear the amount and password fields and reload the balance, so after
     * any reply the label is refreshed from the server. walletNetCall shows the dialog again just
     * after it was hidden here.
     */
    private void handleResponse(CheckStatusModel2 model) {
        progressDialog.hide();
        if (model.getStatus().equals( "OK" )) {
            _edtTransactionPass.setText( "" );
            _edtAmount.setText( "" );
            walletNetCall();
            Constant1.Alertdialog1( WithdrawalRequestActivity.this, "withdrawal Successfully", false );
        } else {
            _edtTransactionPass.setText( "" );
            _edtAmount.setText( "" );
            walletNetCall();
            Constant.Alertdialog( WithdrawalRequestActivity.this, model.getMessage(), false );
        }
    }

    /**
     * Both the withdrawal call and the balance call use this handler, so either failure hides the
     * dialog and shows the same generic network toast.
     */
    private void handleError(Throwable throwable) {
        progressDialog.hide();
        Constant.toast( getApplicationContext(), "Network Connection Problem" );
    }

    /**
     * Fetches the balance only when a network is available. Otherwise it does nothing, and the
     * label keeps its earlier text.
     */
    private void walletNetCall() {
        if (Constant.isNetworkAvailable( getApplicationContext() )) {
            progressDialog.show();
            Retrofit retrofit = new Retrofit.Builder().baseUrl( Constant.BASE_URL + "api/v1//" )
                    .addCallAdapterFactory( RxJava2CallAdapterFactory.create() )
                    .addConverterFactory( GsonConverterFactory.create() )
                    .build();
            RequestInterface requestInterface = retrofit.create( RequestInterface.class );
            mCompositeDisposable.add( requestInterface.walletBalance( QuickStartPreferences.getString( getApplicationContext(), "trackid" ),
                    QuickStartPreferences.getString( getApplicationContext(), "UID" ) )
                    .observeOn( AndroidSchedulers.mainThread() )
                    .subscribeOn( Schedulers.io() )
                    .subscribe( this::handleResponseWallet, this::handleError ) );
        }
    }

    /**
     * When isStatus is true, the data string goes straight into the balance label. Otherwise the
     * server's message appears in an alert and the label is left as it was.
     */
    private void handleResponseWallet(CheckStatusModel1 model) {
        progressDialog.hide();
        if (model.isStatus()) {
            _tvWalletBalance.setText( model.getData() );
        } else {
            Constant.Alertdialog( WithdrawalRequestActivity.this, model.getMessage(), false );
        }
    }

    /**
     * Attaches watchers that clear each input layout's error once its field holds any text, which
     * undoes the error set by checkValidation. Deleting back to empty does not bring the error
     * back; it reappears only on the next failed validation.
     */
    public void removeError() {
        _edtAmount.addTextChangedListener( new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String amount = _edtAmount.getText().toString();
                if (amount.length() > 0) {
                    _tilAmount.setError( null );
                    _tilAmount.setErrorEnabled( false );
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        } );
        _edtTransactionPass.addTextChangedListener( new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String trasPass = _edtTransactionPass.getText().toString();
                if (trasPass.length() > 0) {
                    _tilTransactionPass.setError( null );
                    _tilTransactionPass.setErrorEnabled( false );
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        } );
    }

    @Override
    protected void onDestroy() {
        // Disposes of all pending requests before the activity is torn down, so no response
        // handler runs against views that are being destroyed.
        mCompositeDisposable.clear();
        super.onDestroy();
    }
}
