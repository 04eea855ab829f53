/*
 * Lets a user who forgot the password submit the registered mobile number to the server's
 * forgot-password endpoint. A non-empty number is posted as "mobile_number", and the JSON reply is
 * handled in handleResetResponse. A reply with success 1 shows the server's message and returns to
 * Login. Other replies, parse failures and network errors show a toast and keep the form open. The
 * back link also returns to Login and finishes this screen.
 */
package com.obralia.virash.pioneer;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPass extends AppCompatActivity
{
    TextView backLink;
    EditText mobileInput;
    Button sendButton;

    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_pass);

        backLink =findViewById(R.id.tv_back_forgorpasss);
        mobileInput =findViewById(R.id.edt_reset_pass);
        sendButton =findViewById(R.id.btn_Send_pass);

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Only an empty field is rejected. sendResetRequest reads the text again itself.
                String mobile =mobileInput.getText().toString();
                if (mobile.equals(""))
                { mobileInput.setError("Please Enter Register Mobile Number"); }
                else
                { sendResetRequest(); }
            }
        });

        backLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // finish() keeps Back on the Login screen from returning here.
                Intent i =new Intent(ForgotPass.this,Login.class);
                startActivity(i);
                finish();
            }
        });
    }

    private void sendResetRequest()
    {
        // Declared final so the anonymous request's getParams can read it when Volley builds the
        // body.
        final String mobileNumber =mobileInput.getText().toString();

        // The last argument makes the dialog non-cancelable, so the screen stays blocked until one
        // of the listeners dismisses it.
        progressDialog =ProgressDialog.show(this, "Please wait...", "Validating...", false, false);



        String url = ServerUrl.of("https://records-app.example//app/forgot-password.php");

        Request<String> stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response)
                    {
                        // Dismissed before parsing, so the dialog is gone whatever
                        // handleResetResponse decides.
                        progressDialog.dismiss();
                        handleResetResponse(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        progressDialog.dismiss();



                        // Shows the VolleyError's toString text as it is.
                        Toast.makeText(ForgotPass.this, error + "", Toast.LENGTH_SHORT).show();
                    }
                }
        )
        {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> param = new HashMap<String, String>();
                param.put("mobile_number",mobileNumber);
                return param;
            }
        };

        // A new queue for this single request, stopped by the finished listener once the request
        // completes.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.addRequestFinishedListener(finished -> requestQueue.stop());
        // Worked timing: the first attempt waits 30000 ms, and the one retry waits 30000 + 30000 ×
        // 1.0 = 60000 ms. That is up to about 90 s before the error listener runs.
        DefaultRetryPolicy retryPolicy =new DefaultRetryPolicy(30000, 1, 1.0F);
        stringRequest.setRetryPolicy(retryPolicy);
        requestQueue.add(stringRequest);
    }

    private void handleResetResponse(String response)
    {
        try
        {
            JSONObject jsonObject =new JSONObject(response);

            // The reply must carry "success" as a numeric string. optString gives "" when the key
            // is absent, and parseInt then throws NumberFormatException, which is caught below
            // like a reply that is not JSON.
            String jsonString  = jsonObject.optString("success");
            int success =Integer.parseInt(jsonString);
            String message  = jsonObject.optString("message");

            // Only 1 counts as success. Any other number shows the generic wrong-number toast and
            // leaves the form for another try.
            if (success == 1)
            {
                Toast.makeText(ForgotPass.this, message, Toast.LENGTH_SHORT)
                        .show();
                Intent intent = new Intent(ForgotPass.this, Login.class);
                startActivity(intent);
                finish();
            }
            else
            {
                Toast.makeText(ForgotPass.this, "Wrong Number, Please try again with proper credentials", Toast.LENGTH_SHORT)
                        .show();
            }

        }
        catch (JSONException | NumberFormatException e)
        {
            e.printStackTrace();
            // Shows the exception's text, for a reply that is not JSON or lacks a numeric
            // "success".
            Toast.makeText(ForgotPass.this, e + "", Toast.LENGTH_SHORT).show();
        }
    }

}
