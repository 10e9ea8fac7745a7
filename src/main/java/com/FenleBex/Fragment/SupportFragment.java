/*
 * Lets the user raise a support ticket by entering a subject and a message and pressing submit.
 * The click listener checks connectivity and validates that both fields are non-empty. It then
 * hands the values to sendMessage, which posts them as form fields with Volley and reports the
 * outcome in a toast. trackid and UID are read from saved preferences in onResume, so they are
 * loaded before a click on a resumed screen. When the device is offline, a click only shows an
 * alert dialog.
 */
package com.FenleBex.Fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.FenleBex.Constant.Constant;
import com.FenleBex.Constant.QuickStartPreferences;
import com.FenleBex.Internet.CheckInternetConnection;
import com.FenleBex.R;
import com.FenleBex.api_call.VolleySingleton;
import com.FenleBex.api_call.MyProgressDialog;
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

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class SupportFragment extends Fragment {

    EditText _edtSubject,_edtMesaage;
    Button _btnSubmit;
    MyProgressDialog progressDialog;
    private CompositeDisposable mCompositeDisposable;
    /**
     * Empty until onResume loads them; sendMessage receives whatever they hold at the moment of
     * the click.
     */
    private String trackid = "", UID = "";

    public SupportFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_support, container, false);
        initialization(view);
        return view;
    }

    public void initialization(View view){
        progressDialog = new MyProgressDialog(getContext());
        _edtSubject = (EditText) view.findViewById(R.id.edt_supportFragment_subject);
        _edtMesaage = (EditText)view.findViewById(R.id.edt_supportFragment_message);
        _btnSubmit = (Button)view.findViewById(R.id.btn_supportFragment_submit);
        _btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Connectivity is checked before validation, so an offline user sees the alert
                // even with empty fields.
                if (new CheckInternetConnection(getActivity()).isOnline()) {
                    String subject = _edtSubject.getText().toString();
                    String message = _edtMesaage.getText().toString();
                    Random rand = new Random();
                    // A zero-padded four-digit ticket number: nextInt(10000) gives 0 to 9999, so a
                    // draw of 42 becomes "0042".
                    String tiketid = String.format("%04d", rand.nextInt(10000));
                    // Only zero-length text is rejected; a subject of spaces passes. The error is
                    // shown on the first empty field only.
                    if (_edtSubject.getText().toString().length() == 0) {
                        _edtSubject.setError("Please enter the subject!");
                    }
                    else if (_edtMesaage.getText().toString().length() == 0) {
                        _edtMesaage.setError("Please enter the message!");
                    }
                    else {
                        sendMessage(trackid, UID, subject, message, tiketid);
                    }
                } else {
                    checkConnection();
                }
            }
        });
    }

    private void sendMessage(final String trckid,final String uid,final String subject,final String message,final String tiketid) {
        String url = Constant.BASE_URL + "api/v1///GerenateTicket";
        progressDialog.showProgDialog();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("Response", response);
                        progressDialog.hideProgDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String message = jsonObject.getString("message");
                            String status = jsonObject.getString("status");
                            // If the reply has no "data" object, this throws JSONException. The
                            // catch only prints the trace, so neither toast appears even when
                            // status is true.
                            jsonObject.getJSONObject("data");

                            // org.json getString turns a JSON boolean into text, so both true and
                            // "true" in the reply match here.
                            if (status.equals("true")) {
                                Toast.makeText(getActivity(), "Successfully Updated..", Toast.LENGTH_LONG).show();
                                // Clearing both fields after success makes a second tap fail
                                // validation instead of posting the same ticket again.
                                _edtMesaage.setText("");
                                _edtSubject.setText("");

                            } else {
                                Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("ResponseError", error.toString());
                VolleyLog.d("Userchoice", "Error: " + error.getMessage());
                // Error types not matched below leave errorMsg null.
                String errorMsg = null;
                if (error instanceof NetworkError) {
                    errorMsg = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof ServerError) {
                    errorMsg = "The server could not be found. Please try again after some time!!";
                } else if (error instanceof AuthFailureError) {
                    errorMsg = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof ParseError) {
                    errorMsg = "Parsing error! Please try again after some time!!";
                } else if (error instanceof NoConnectionError) {
                    errorMsg = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof TimeoutError) {
                    errorMsg = ("Connection TimeOut! Please check your internet connection.");
                }
                // The dialog is hidden on every error path, after the toast is shown.
                Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
                progressDialog.hideProgDialog();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The message text is sent under the key "title", while the generated ticket
                // number goes as "TiketID".
                Map<String, String> MyData = new HashMap<String, String>();
                MyData.put("trackid", trckid);
                MyData.put("UID", uid);
                MyData.put("Subject", subject);
                MyData.put("title", message);
                MyData.put("TiketID", tiketid);
                return MyData;
            }
        };
        // Volley runs the request off the main thread and delivers both listeners on the main
        // thread, where they touch the fields and toasts.
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(stringRequest);
    }
    //check the connection and show an alert when offline
    private void checkConnection() {
        // Connectivity is checked again here, so the alert appears only if the device is still
        // offline.
        boolean isConnected = new CheckInternetConnection(getActivity()).isOnline();
        showSnack(isConnected);
    }

    //show the no-connection alert
    private void showSnack(boolean isConnected) {
        if (!isConnected) {
            // A plain notice whose single button only dismisses the dialog; the user must press
            // submit again once connected.
            new AlertDialog.Builder(getContext())
                    .setTitle(R.string.intenetTitle)
                    .setMessage(R.string.intenetMessage)
                    // Specifying a listener allows you to take an action before dismissing the dialog.
                    // The dialog is automatically dismissed when a dialog button is clicked.
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .show();

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume, so a changed login is picked up before the next submit.
        trackid = QuickStartPreferences.getString(getActivity(), "trackid");
        UID = QuickStartPreferences.getString(getActivity(), "UID");
    }
}
