/*
 * Shows a vendor registration form when the device is online, or a retry screen when it is not.
 * Pressing save first marks empty fields, then runs a chain of length and equality checks. Only
 * when that chain passes and the required text fields are filled does it draw a four-digit code
 * and post every field to the registration endpoint. The JSON reply picks the next screen: status
 * "0" opens ForgotPass, anything else opens Login. The yes/no radio pair shows or hides the bank
 * section, and the bank fields are posted whether that section is visible or not.
 */
package com.obralia.virash.pioneer;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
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
import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class Signup extends AppCompatActivity {
    RadioButton rb_male, rd_yes, rd_no;
    EditText edt_fatherfullname, edt_fullname, edt_mobile, edt_email, edt_pass, edt_pincode, edt_city, edt_adharNumber, edt_district, edt_alternamemobile;
    EditText ifsc_code, account_number, bank_name, account_name;
    Spinner spnr;
    Button btn_save;

    LinearLayout linear_bank;
    private ProgressDialog progressDialog;
    ConnectivityChecker checker = new ConnectivityChecker();
    /**
     * Set once in onCreate; it decides which layout this instance shows until the activity is
     * restarted.
     */
    boolean connected = false;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Connectivity is sampled only here, so a connection lost or regained later does not swap
        // the layout.
        connected = checker.isConnected();
        if (connected) {
            setContentView(R.layout.activity_signup);
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            rb_male = findViewById(R.id.rb_male);
            RadioButton rd_female = findViewById(R.id.rd_female);
            final MaterialBetterSpinner betterSpinner =
                    findViewById(R.id.spinner_group);
            ActionBar actionBar;
            actionBar = getSupportActionBar();
            // getSupportActionBar returns the toolbar installed just above, which is why
            // setSupportActionBar must run first.
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("Vendor Registration Form");

            ifsc_code = findViewById(R.id.edt_ifsc);
            account_number = findViewById(R.id.edt_accountnumber);
            bank_name = findViewById(R.id.edt_bankname);
            account_name = findViewById(R.id.edt_accountname);
            edt_city = findViewById(R.id.edt_city);
            edt_pincode = findViewById(R.id.edt_pincode);
            edt_pass = findViewById(R.id.edt_password);
            edt_email = findViewById(R.id.edt_email);
            edt_mobile = findViewById(R.id.edt_mobilenum);
            edt_fatherfullname = findViewById(R.id.edt_fatherfullname);
            edt_fullname = findViewById(R.id.edt_fullname);
            edt_adharNumber = findViewById(R.id.edt_adharNumber);
            edt_district = findViewById(R.id.edt_district);
            edt_alternamemobile = findViewById(R.id.edt_altermobilenum);

            btn_save = findViewById(R.id.btn_Save);

            rd_yes = findViewById(R.id.rd_yes);
            rd_no = findViewById(R.id.rd_no);
            linear_bank = findViewById(R.id.linear_bank);
            spnr = findViewById(R.id.spinner1);
            // The selected entry's text itself is posted as "state" by submitRegistration, so
            // renaming an entry changes what the server receives.
            String[] spinner_string = {"Andhra Pradesh", "Assam", "Bihar", "Chandigarh (UT)", "Chhattisgarh", "Delhi", "Goa",
                    "Gujarat", "Haryana", "Himachal Pradesh", "AndamanNicobar (UT)", "Nagarhaweli(UT)",
                    "Daman and Diu (UT)", "Jammu and Kashmir", "Jharkhand", "Karnataka", "Kerala", "Madhya Pradesh", "Maharashtra", "Manipur",
                    "Meghalaya", "Mizoram", "Nagaland", "Odisha", "Punjab", "Rajasthan",
                    "Sikkim", "Pondicherry (UT)", "Tamil Nadu", "Tripura",
                    "Telangana", "Uttar Pradesh", "Uttarakhand", "Lakshadweep (UT)", "West Bengal"};
            ArrayAdapter adapter_state = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, spinner_string);
            spnr.setAdapter(adapter_state);
            btn_save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // compareToIgnoreCase with an empty string is zero only when the field is
                    // empty. These marks show errors but never stop the flow; whether to submit is
                    // decided by the chain further down.
                    if (edt_fullname.getText().toString().compareToIgnoreCase("") == 0) {
                        edt_fullname.setError("Please Enter your fullname");
                    }
                    if (edt_fatherfullname.getText().toString().compareToIgnoreCase("") == 0) {
                        edt_fatherfullname.setError("Please Enter your Father's name");
                    }
                    if (edt_mobile.getText().toString().compareToIgnoreCase("") == 0) {
                        edt_mobile.setError("Please Enter Valid Mobile number");

                    }
                    // A length under 10 includes the empty case, so for an empty mobile field this
                    // overwrites the previous error with the same text.
                    if (edt_mobile.getText().toString().length() < 10) {
                        edt_mobile.setError("Please Enter Valid Mobile number");
                    }
                    if (edt_email.getText().toString().compareToIgnoreCase("") == 0) {
                        edt_email.setError("Please Enter your email");
                    }
                    if (edt_pass.getText().toString().compareToIgnoreCase("") == 0) {
                        edt_pass.setError("Please Enter your password");
                    }
                    if (edt_pincode.getText().toString().compareToIgnoreCase("") == 0) {
                        edt_pincode.setError("Please Enter your pincode");
                    }
                    if (edt_city.getText().toString().compareToIgnoreCase("") == 0) {
                        edt_city.setError("Please Enter your city");
                    }
                    if (edt_adharNumber.getText().toString().compareToIgnoreCase("") == 0) {
                        edt_adharNumber.setError("Please Enter your Aadhar Number");
                    }
                    if (edt_district.getText().toString().compareToIgnoreCase("") == 0) {
                        edt_district.setError("Please Enter your district");
                    }

                    // Bank fields are checked only when "yes" is selected. Even then they only get
                    // marked, because the submit condition below does not include them.
                    if (rd_yes.isChecked()) {
                        if (bank_name.getText().toString().compareToIgnoreCase("") == 0) {
                            bank_name.setError("Please Enter your Bank Name");
                        }
                        if (account_name.getText().toString().compareToIgnoreCase("") == 0) {
                            account_name.setError("Please Enter your Account Name");
                        }
                        if (account_number.getText().toString().compareToIgnoreCase("") == 0) {
                            account_number.setError("Please Enter your Account Number");
                        }
                        if (ifsc_code.getText().toString().compareToIgnoreCase("") == 0) {
                            ifsc_code.setError("Please Enter your IFSC CODE");
                        }
                    }
                    // The chain stops at the first failure and shows one dialog. For example, a
                    // 5-character mobile shows only the mobile dialog, and the alternate number is
                    // not examined. Length counts characters, not digits.
                    if (edt_mobile.getText().toString().length() < 10) {
                        showErrorDialog("Please Enter Valid Mobile number");
                        edt_mobile.setError("Please Enter Valid Mobile number");
                    } else if (edt_alternamemobile.getText().toString().length() < 10) {
                        showErrorDialog("Please Enter Valid Alternate Mobile number");
                        edt_alternamemobile.setError("Please Enter Valid Alternate Mobile number");
                    } else if (edt_adharNumber.getText().toString().length() < 12) {
                        showErrorDialog("Please Enter Valid aadhar number");
                        edt_adharNumber.setError("Please Enter Valid aadhar number");
                    } else if (edt_alternamemobile.getText().toString().equalsIgnoreCase(edt_mobile.getText().toString())) {
                        showErrorDialog("Alternate Number Should not be same as Primary Number");
                        edt_alternamemobile.setError("Please Enter Different Alternate Mobile number");
                    } else {
                        // Aadhar and the alternate mobile are left out here because the chain
                        // above already required their lengths.
                        if (edt_fullname.getText().toString().compareToIgnoreCase("") != 0 &&
                                edt_fatherfullname.getText().toString().compareToIgnoreCase("") != 0
                                && edt_pincode.getText().toString().compareToIgnoreCase("") != 0
                                && edt_pass.getText().toString().compareToIgnoreCase("") != 0
                                && edt_email.getText().toString().compareToIgnoreCase("") != 0
                                && edt_mobile.getText().toString().compareToIgnoreCase("") != 0
                                && edt_city.getText().toString().compareToIgnoreCase("") != 0
                                && edt_district.getText().toString().compareToIgnoreCase("") != 0) {
                            // A fresh code is drawn on every successful tap and travels as the
                            // "otp" parameter.
                            int otp = generateOtp();
                            submitRegistration(otp);
                        }
                    }
                }
            });

            // Selecting "yes" reveals the bank section. It also clears "no" by hand, which keeps
            // the pair exclusive.
            rd_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    linear_bank.setVisibility(View.VISIBLE);
                    rd_no.setChecked(false);
                }
            });
            // Selecting "no" hides the bank section without clearing its fields, so any text typed
            // earlier is still posted.
            rd_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    linear_bank.setVisibility(View.GONE);
                    rd_yes.setChecked(false);
                }
            });
        } else {
            setContentView(R.layout.layout_no_connection);
            Button buttonRefresh = findViewById(R.id.btn_tryagain);
            buttonRefresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Finishing and restarting with the same intent reruns onCreate, which samples
                    // connectivity again.
                    Intent intent = getIntent();
                    finish();
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * All text is copied into finals when the method is called, so edits made after the tap do not
     * reach the request. Gender is the exception: it is read from rb_male only when Volley builds
     * the body.
     */
    private void submitRegistration(final Integer otp) {
        final String city = edt_city.getText().toString();
        final String full_name = edt_fullname.getText().toString();
        final String father_name = edt_fatherfullname.getText().toString();
        final String mobile_number = edt_mobile.getText().toString();
        final String email = edt_email.getText().toString();
        final String password = edt_pass.getText().toString();
        final String state = spnr.getSelectedItem().toString();
        final String pincode = edt_pincode.getText().toString();
        final String district = edt_district.getText().toString();
        final String account_no = account_number.getText().toString();
        final String ifsc = ifsc_code.getText().toString();
        final String account_name_ = account_name.getText().toString();
        final String alternate_mob = edt_alternamemobile.getText().toString();
        final String bank = bank_name.getText().toString();
        final String aadhar = edt_adharNumber.getText().toString();

        // The dialog is not cancelable by the user. Both the success and the error listener
        // dismiss it.
        progressDialog = ProgressDialog.show(Signup.this, "Please wait...", "Posting Data...", false, false);
        Request<String> stringRequest = new StringRequest(Request.Method.POST, ServerUrl.of("https://vendor-portal.example//app/user_registration.php"),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        try {
                            // A reply that is not valid JSON lands in the catch below instead of
                            // crashing the listener.
                            handleRegistrationResponse(response, otp);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(Signup.this, "ServerError", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                // In Volley, NoConnectionError and ServerError subclass NetworkError, so they must
                // be tested before the NetworkError branch or they would get its generic toast.
                // Error types outside these branches show nothing.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(Signup.this, "No Internet", Toast.LENGTH_SHORT).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(Signup.this, "AuthFailureError", Toast.LENGTH_SHORT).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(Signup.this, "ServerError", Toast.LENGTH_SHORT).show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(Signup.this, "NetworkError", Toast.LENGTH_SHORT).show();
                }
            }
        }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                params.put("gender", rb_male.isChecked() ? "male" : "female");
                params.put("full_name", "" + full_name);
                params.put("father_name", "" + father_name);
                params.put("mobile_number", "" + mobile_number);
                params.put("email", "" + email);
                params.put("password", "" + password);
                params.put("state", "" + state);
                params.put("pincode", "" + pincode);
                params.put("city", "" + city);
                params.put("otp", "" + otp);
                params.put("bank_name", "" + bank);
                params.put("account_name", "" + account_name_);
                params.put("account_no", "" + account_no);
                params.put("ifsc_code", "" + ifsc);
                params.put("district", "" + district);
                params.put("alternamemob", "" + alternate_mob);
                params.put("aadhar", "" + aadhar);

                return params;
            }
        };
        // Each submission gets its own queue. The finished listener fires after success or error
        // and stops that queue, so its worker threads end.
        RequestQueue requestQueue = Volley.newRequestQueue(Signup.this);
        requestQueue.addRequestFinishedListener(finished -> requestQueue.stop());
        int socketTimeout = 30000;
        // Sets a 30000 ms first-attempt timeout, with Volley's default retry count and backoff
        // multiplier.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        requestQueue.add(stringRequest);
    }

    /**
     * Any "success" value other than "0", including a missing key (optString gives ""), counts as
     * a new registration: it opens Login and closes this screen. "0" opens ForgotPass and leaves
     * this screen open. Malformed JSON throws to the caller, which logs it and shows "ServerError".
     */
    private void handleRegistrationResponse(String response, Integer otp) throws JSONException {
        JSONObject jsonObject = new JSONObject(response);
        String status = jsonObject.optString("success");
        if (status.equals("0")) {
            Toast.makeText(this, "You are Already Registered, Please Enter your Registered Mobile Number Here", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(Signup.this, ForgotPass.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            Intent intent = new Intent(Signup.this, Login.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

            finish();
        }
    }

    /**
     * Cancelable, so back or an outside tap closes it. The Ok handler is empty because the dialog
     * closes on the button click by itself.
     */
    private void showErrorDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(Signup.this);
        builder.setCancelable(true);
        builder.setTitle("Error");
        builder.setIcon(R.drawable.ic_close_);
        builder.setMessage(msg);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    public int generateOtp() {
        Random generator = new SecureRandom();
        // nextInt(9000) yields 0 to 8999, so adding 1000 gives a four-digit code from 1000 to
        // 9999.
        return generator.nextInt(9000) + 1000;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        onBackPressed();
        return true;
    }
}
