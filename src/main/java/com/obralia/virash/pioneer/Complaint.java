/*
 * Screen for sending a free-text complaint. onCreate checks connectivity once: with a connection
 * it builds the form and reads the login preferences, otherwise it shows a retry layout. Tapping
 * send on non-empty text calls postComplaint, which POSTs the mobile number and message through a
 * one-off Volley queue. handleResponse then either stays on the screen or returns to MainActivity,
 * depending on the server's success field. The progress dialog field is shared by the sending
 * method and both network callbacks, which dismiss it.
 */
package com.obralia.virash.pioneer;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Complaint extends AppCompatActivity {

    /**
     * Read from the LOGIN preferences and handed, together with appNumber, to the id check in
     * onCreate; both default to an empty string when not stored.
     */
    String appId;
    EditText messageInput;
    Button sendButton;
    ConnectivityChecker networkChecker = new ConnectivityChecker();
    boolean connected = false;
    /**
     * Sent with every complaint; it falls back to the string "0" when the LOGIN preferences have
     * no number.
     */
    String mobileNumber;
    UniqueAppIdStore appIdStore;

    private ProgressDialog progressDialog;

    String appNumber;
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Connectivity is sampled only here, so losing the network later is reported through the
        // Volley error callback rather than through this layout.
        connected = networkChecker.isConnected();
        if (connected) {
            setContentView(R.layout.activity_complaint);
            Toolbar toolbar = findViewById(R.id.toolbar_complaint);
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("Complaint");
            messageInput = findViewById(R.id.edt_send_msg);
            sendButton = findViewById(R.id.btn_Send_message);


            SharedPreferences prefs = getSharedPreferences("LOGIN", MODE_PRIVATE);


            appIdStore = new UniqueAppIdStore(getApplicationContext());
            appId = prefs.getString("uniqueAppID", "");
            appNumber = prefs.getString("appNumber", "");


            // Runs once per screen creation, after both preference values have been read.
            appIdStore.checkUniqueAppId(appNumber, appId);

            mobileNumber = prefs.getString("mobile_number", "0");

            sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A compare result of 0 means the text is empty; whitespace-only text is not
                    // empty, so it is sent. The else-if test is the exact negation, so every
                    // non-empty message reaches postComplaint.
                    if (messageInput.getText().toString().compareToIgnoreCase("") == 0) {
                        messageInput.setError("Please write your message");
                    } else if (!(messageInput.getText().toString().compareToIgnoreCase("") == 0)) {
                        postComplaint();
                    }
                }
            });

        } else {
            setContentView(R.layout.layout_no_connection);
            Button button = findViewById(R.id.btn_tryagain);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reuses the intent that opened this screen, so finishing and restarting
                    // rebuilds the activity and runs the connectivity check again.
                    Intent intent = getIntent();
                    finish();

                    startActivity(intent);
                }
            });

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the toolbar's up arrow, is handled as a back press; returning
        // true marks it consumed.
        onBackPressed();
        return true;
    }

    private void postComplaint() {

        // Captured at send time as a final local so the anonymous request can still read it in
        // getParams.
        final String messageText = messageInput.getText().toString();


        // The last argument makes the dialog non-cancelable, so it stays up until one of the two
        // callbacks dismisses it.
        progressDialog = ProgressDialog.show(Complaint.this, "Please wait...", "Posting Data...", false, false);
        String URL = ServerUrl.of("https://backend.example//app/complaint.php");
        StringRequest stringRequest = new StringRequest(
                Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        progressDialog.dismiss();
                        try {
                            // A body that is not a JSON object throws here and is reported as
                            // "ServerError" rather than crashing the callback.
                            handleResponse(response);
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                            Toast.makeText(Complaint.this, "ServerError", Toast.LENGTH_SHORT).show();
                        }


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        progressDialog.dismiss();
                        // NoConnectionError is a subclass of NetworkError in Volley, so it must be
                        // tested before NetworkError to get the "No Internet" message; error types
                        // not listed show no toast at all.
                        if (error instanceof TimeoutError) {
                            Toast.makeText(Complaint.this, "No Internet", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof NoConnectionError) {
                            Toast.makeText(Complaint.this, "No Internet", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof AuthFailureError) {
                            Toast.makeText(Complaint.this, "AuthFailureError", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof ServerError) {
                            Toast.makeText(Complaint.this, "ServerError", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof NetworkError) {
                            Toast.makeText(Complaint.this, "NetworkError", Toast.LENGTH_SHORT).show();
                        }

                    }
                }) {

            //adding parameters to send
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("mobile_number", mobileNumber);
                params.put("message", messageText);
                return params;
            }
        };

        //adding request to queue
        RequestQueue requestQueue = Volley.newRequestQueue(Complaint.this);
        requestQueue.addRequestFinishedListener(finished -> requestQueue.stop());

        // Allows 30000 ms per attempt, with Volley's default retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        requestQueue.add(stringRequest);


    }

    private void handleResponse(String response) throws JSONException {

        JSONObject complaintResp = new JSONObject(response);

        // optString returns an empty string when a key is missing, so a response without "success"
        // takes the else branch.
        String result = complaintResp.optString("success");
        String message = complaintResp.optString("message");

        // On "0" only the server's message is shown and the user stays on the form; any other
        // value, even an empty one, shows the message and leaves.
        if (result.equals("0")) {
            Toast.makeText(Complaint.this, message, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(Complaint.this, message, Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(Complaint.this, MainActivity.class);
            // CLEAR_TOP removes the screens above an existing MainActivity, and finish drops this
            // screen so back does not return to the sent form.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }


    }
}
