/*
 * Checks the two fields, posts them with Volley, and on a reply whose success is "1" saves the
 * session in the "LOGIN" preferences before handing the new app id to UniqueAppIdStore. The next
 * screen depends on two counts in the "Jackson" preferences, and the login screen then finishes.
 * Every failure path shows a toast or nothing and leaves the user on this screen.
 */
package com.obralia.virash.pioneer;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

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

/**
 * Posts the mobile number and password. On success it writes the "LOGIN" keys with a new unique
 * app id, stores that id on the server and routes as Splash_screen does.
 */
public class Login extends AppCompatActivity {
    EditText mobileInput, passwordInput;
    Button loginButton;
    TextView signupLink, forgotLink;

    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        mobileInput = findViewById(R.id.edt_login_mobile);
        passwordInput = findViewById(R.id.edt_login_password);
        loginButton = findViewById(R.id.btn_login);
        signupLink = findViewById(R.id.tv_signup);
        forgotLink = findViewById(R.id.tv_forgot_pass);

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are checked in order and only the first empty one gets an error, so a
                // blank password is reported only once the mobile number is filled in. Text made
                // only of spaces counts as filled.
                if (mobileInput.getText().toString().equals("")) {
                    mobileInput.setError("Please Enter Mobile Number");
                } else if (passwordInput.getText().toString().equals("")) {
                    passwordInput.setError("Please Enter Password");
                } else {
                    sendLoginRequest();
                }
            }
        });

        signupLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Login.this, Signup.class));
            }
        });

        forgotLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Login.this, ForgotPass.class));
            }
        });
    }

    private void sendLoginRequest() {
        final String mobileNumber = mobileInput.getText().toString();
        final String password = passwordInput.getText().toString();

        // The user cannot cancel it. Both listeners dismiss it, so it stays up until Volley
        // reports a reply or an error.
        progressDialog = ProgressDialog.show(this, "Please wait...", "Logging in...", false, false);

        Request<String> stringRequest = new StringRequest(Request.Method.POST, ServerUrl.of("https://backend.example//app/login.php"),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        handleLoginResponse(response, mobileNumber);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        // In Volley, NoConnectionError is a subclass of NetworkError, so it is
                        // caught here before the NetworkError branch. Error types not listed, such
                        // as ParseError, close the dialog and show no message.
                        if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                            Toast.makeText(Login.this, "Server is not connected to internet.", Toast.LENGTH_LONG).show();
                        } else if (error instanceof AuthFailureError) {
                            Toast.makeText(Login.this, "server couldn't find the authenticated request.", Toast.LENGTH_LONG).show();
                        } else if (error instanceof ServerError) {
                            Toast.makeText(Login.this, "Server is not responding.Please try Again Later", Toast.LENGTH_LONG).show();
                        } else if (error instanceof NetworkError) {
                            Toast.makeText(Login.this, "Your device is not connected to internet.", Toast.LENGTH_LONG).show();
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("mobile_number", mobileNumber);
                params.put("password", password);
                return params;
            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        // The first timeout is 30 s, with one retry and a multiplier of 1.0. Volley adds the
        // timeout times the multiplier to itself, so the retry waits 60 s and an unreachable
        // server takes about 90 s before the error listener runs.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        requestQueue.add(stringRequest);
    }

    private void handleLoginResponse(String response, String mobileNumber) {
        try {
            JSONObject loginResp = new JSONObject(response);
            // optString turns a numeric 1 into "1" and a missing key into "". So only a success
            // value of 1 passes, and anything else shows the server's message, which may be empty.
            if (!loginResp.optString("success").equals("1")) {
                Toast.makeText(Login.this, loginResp.optString("message"), Toast.LENGTH_SHORT).show();
                return;
            }
            SharedPreferences.Editor editor = getSharedPreferences("LOGIN", MODE_PRIVATE).edit();
            editor.putString("LoginKey", "YES");
            editor.putString("mobile_number", mobileNumber);
            editor.putString("name", loginResp.optString("name"));
            editor.putString("flag_data", loginResp.optString("flag_data"));
            // The screens opened next read these two keys as they start, before the store's reply.
            UniqueAppIdStore appIdStore = new UniqueAppIdStore(getApplicationContext());
            String uniqueAppId = appIdStore.generateUniqueAppId();
            editor.putString("uniqueAppID", uniqueAppId);
            editor.putString("appNumber", mobileNumber);
            // apply updates the in-memory preferences at once and saves them to disk in the
            // background, so every key above can be read as soon as this line returns.
            editor.apply();
            appIdStore.storeUniqueAppId(mobileNumber, uniqueAppId);

            SharedPreferences jacksonPrefs = getSharedPreferences("Jackson", MODE_PRIVATE);
            Intent intent;
            // Both counts default to "0", so when neither is saved they match and MainActivity
            // opens. "0" against "120" would open ImportMaster_JacksonActivity instead. The values
            // are compared as strings, ignoring case.
            if (!jacksonPrefs.getString("mobile_data_count", "0").equalsIgnoreCase(jacksonPrefs.getString("server_data_count", "0"))) {
                intent = new Intent(Login.this, ImportMaster_JacksonActivity.class);
            } else {
                intent = new Intent(Login.this, MainActivity.class);
            }
            // Together with the finish() below, pressing back on the next screen does not reopen
            // Login.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
