/*
 * Starts a verified data download. After confirmation, the PDF or Excel button stores the chosen
 * mode in the Download preferences, creates a four-digit code and sends it, with the mobile number
 * and request type, to the server. handleOtpResponse opens OTP2 with the same code when the server
 * reports success. The requestType field is written by the button handlers and read later by the
 * request's getParams, and the progress dialog field is shared by requestOtp and its callbacks.
 */
package com.obralia.virash.pioneer;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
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

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Down_temp extends AppCompatActivity {

    Button pdfButton, excelButton;
    ProgressDialog progressDialog;
    ConnectivityChecker networkChecker = new ConnectivityChecker();
    boolean connected = false;
    /**
     * Set to "PDF" or "Excel" on each tap, before the dialog appears, and sent as request_for; the
     * stored preference mode uses the lowercase "pdf" or "excel" instead.
     */
    String requestType = "";

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Checked only on creation; the retry button calls recreate, which runs this check again.
        connected = networkChecker.isConnected();
        if (connected) {
            setContentView(R.layout.activity_down_temp);


            pdfButton = findViewById(R.id.btn_pdf);
            excelButton = findViewById(R.id.btn_excel);

            Toolbar toolbar = findViewById(R.id.toolbar_download);
            setSupportActionBar(toolbar);

            ActionBar actionBar = getSupportActionBar();

            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("Download Data");



            pdfButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Assigned even if the user then picks "No", so the value always reflects the
                    // last button tapped.
                    requestType = "PDF";
                    AlertDialog.Builder builder = new AlertDialog.Builder(Down_temp.this);
                    builder.setMessage("You Will be getting OTP on Registered Mobile NUmber ! Are you sure you want to proceed ?");
                    builder.setCancelable(true);
                    builder.setIcon(R.drawable.ic_warning);

                    builder.setPositiveButton(
                            "Yes",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // apply updates the in-memory preferences at once and writes
                                    // them to disk in the background, so the mode is readable by
                                    // later screens without blocking the dialog.
                                    SharedPreferences.Editor editor = getSharedPreferences("Download", MODE_PRIVATE).edit();
                                    editor.putString("mode", "pdf");
                                    editor.apply();
                                    // A new code is generated on every confirmation, so confirming
                                    // again sends a different code.
                                    requestOtp(generateOtp());
                                    dialog.cancel();
                                }
                            });

                    builder.setNegativeButton(
                            "No",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });

                    AlertDialog alert = builder.create();
                    alert.show();

                }
            });
            excelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same flow as the PDF button; only the request type and the stored mode
                    // differ.
                    requestType = "Excel";
                    AlertDialog.Builder builder = new AlertDialog.Builder(Down_temp.this);
                    builder.setMessage("You Will be getting OTP on Registered Mobile NUmber ! Are you sure you want to proceed ?");
                    builder.setCancelable(true);
                    builder.setIcon(R.drawable.ic_warning);

                    builder.setPositiveButton(
                            "Yes",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    SharedPreferences.Editor editor = getSharedPreferences("Download", MODE_PRIVATE).edit();
                                    editor.putString("mode", "excel");
                                    editor.apply();
                                    requestOtp(generateOtp());
                                    dialog.cancel();
                                }
                            });

                    builder.setNegativeButton(
                            "No",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });

                    AlertDialog alert = builder.create();
                    alert.show();

                }
            });

        } else {
            setContentView(R.layout.layout_no_connection);
            Button button = findViewById(R.id.btn_tryagain);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // recreate rebuilds this activity in place, which runs the connectivity check
                    // in onCreate again.
                    recreate();
                }
            });

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the up arrow, is treated as back and reported as handled.
        onBackPressed();
        return true;
    }


    public int generateOtp() {
        SecureRandom rand = new SecureRandom();
        // nextInt(9000) yields 0 to 8999, so adding 1000 gives 1000 to 9999 and always four
        // digits: a draw of 0 becomes 1000 and a draw of 8999 becomes 9999.
        return rand.nextInt(9000) + 1000;
    }


    private void requestOtp(final Integer otp) {
        SharedPreferences prefs = getSharedPreferences("LOGIN", MODE_PRIVATE);
        // Defaults to the string "0" when the LOGIN preferences hold no number, in the same way as
        // the complaint screen.
        final String mobileNumber = prefs.getString("mobile_number", "0");


        progressDialog = new ProgressDialog(Down_temp.this);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        String URL = ServerUrl.of("https://backend.example//app/download-verification.php");
        StringRequest stringRequest = new StringRequest(
                Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        progressDialog.dismiss();

                        // Receives the same code that was sent, so it can be forwarded to OTP2
                        // when the request succeeds.
                        handleOtpResponse(response, otp);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        progressDialog.dismiss();
                        // NoConnectionError extends NetworkError in Volley, so it is tested first;
                        // error types not listed dismiss the dialog and show nothing else.
                        if (error instanceof TimeoutError) {
                            Toast.makeText(Down_temp.this, "No Internet", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof NoConnectionError) {
                            Toast.makeText(Down_temp.this, "No Internet", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof AuthFailureError) {
                            Toast.makeText(Down_temp.this, "AuthFailureError", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof ServerError) {
                            Toast.makeText(Down_temp.this, "ServerError", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof NetworkError) {
                            Toast.makeText(Down_temp.this, "NetworkError", Toast.LENGTH_SHORT).show();
                        }

                    }
                }) {

            //adding parameters to send
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("mobile_number", mobileNumber);
                // Sent as decimal text, for example 4821 becomes "4821".
                params.put("otp", otp + "");
                // Read when Volley builds the request body, so it carries whatever value
                // requestType holds at that moment.
                params.put("request_for", requestType);

                return params;
            }
        };

        //adding request to queue
        RequestQueue requestQueue = Volley.newRequestQueue(Down_temp.this);
        // One queue per request, stopped as soon as that request finishes, so each tap does not
        // leave a queue running.
        requestQueue.addRequestFinishedListener(finished -> requestQueue.stop());

        // Allows 30000 ms per attempt, with Volley's default retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        requestQueue.add(stringRequest);
    }

    private void handleOtpResponse(String response, Integer otp) {
        try {
            JSONObject downloadResp = new JSONObject(response);
            String result = downloadResp.optString("success");

            // A missing "success" key gives an empty string here, and parseInt then throws
            // NumberFormatException, which is caught below and shown as "ServerError".
            int res = Integer.parseInt(result);
            // Only the value 1 opens OTP2; any other number shows the raw response text and stays
            // on this screen.
            if (res == 1) {
                Intent intent = new Intent(Down_temp.this, OTP2.class);
                // CLEAR_TOP together with finish removes this screen from the back stack, so going
                // back from OTP2 does not return to the download buttons.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                // The code is passed as a string extra under the key "otp", matching the form in
                // which it was sent.
                intent.putExtra("otp", otp + "");
                startActivity(intent);
                finish();
            } else {
                Toast.makeText(Down_temp.this, response, Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
            Toast.makeText(Down_temp.this, "ServerError", Toast.LENGTH_SHORT).show();
        }

    }
}
