/*
 * Creates an identifier for this install, registers it with the server together with a mobile
 * number, and later checks that pair, logging the user out when the check fails.
 * generateUniqueAppId builds the id from a time-based UUID. storeUniqueAppId posts the number and
 * id and, once the reply parses, writes both into the "LOGIN" preferences whatever its success
 * value. checkUniqueAppId posts the same two fields and, when "success" is 0, clears those
 * preferences and opens Login. Both network calls return at once and finish later in Volley
 * callbacks, which overwrite the shared success and message fields.
 */
package com.obralia.virash.pioneer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.fasterxml.uuid.Generators;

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
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class UniqueAppIdStore {

    Context context;
    String uniqueAppId;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    /**
     * Holds the value from the most recent reply parsed by either call; nothing in this class
     * reads it.
     */
    int success;
    String message;

    UniqueAppIdStore(Context ctx) {
        this.context = ctx;
        // This is the same "LOGIN" file ProfileFragment reads the stored id and number from.
        preferences = context.getSharedPreferences("LOGIN", Context.MODE_PRIVATE);
    }

    public void checkUniqueAppId(final String appNumber, final String uniqueAppId) {
        // The address is resolved by ServerUrl.of, and the form fields come from getParams below.
        String url = ServerUrl.of("https://backend.example//app/checkUniqueAppID.php");
        Request<String> stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            // If "success" is missing, optString gives "" and parseInt throws
                            // NumberFormatException, which is caught below with JSONException.
                            success = Integer.parseInt(obj.optString("success"));
                            message = obj.optString("message");
                            // Only 0 logs out. A reply of {"success":"1"} leaves everything as it
                            // is.
                            if (success == 0) {
                                SharedPreferences pref = context.getSharedPreferences("LOGIN", Context.MODE_PRIVATE);
                                SharedPreferences.Editor edit = pref.edit();
                                // clear removes every key in "LOGIN", not just the two ids. commit
                                // writes synchronously, so the data is gone before Login starts.
                                edit.clear();
                                edit.commit();
                                Intent i = new Intent(context, Login.class);
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                // NEW_TASK is needed because the context can be an application
                                // context, as ProfileFragment passes, and such a context cannot
                                // start an activity without it.
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(i);
                            }
                        } catch (JSONException | NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // NoConnectionError is a subclass of NetworkError in Volley, so it must be
                        // tested before the NetworkError branch. Errors not listed here, such as
                        // ParseError, show nothing.
                        if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                            Toast.makeText(context, "No Internet", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof AuthFailureError) {
                            Toast.makeText(context, "AuthFailureError", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof ServerError) {
                            Toast.makeText(context, "ServerError", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof NetworkError) {
                            Toast.makeText(context, "NetworkError", Toast.LENGTH_SHORT).show();
                        }
                    }
                }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // Volley calls getParams when it builds the body; the values come from this
                // method's final parameters.
                params.put("mobile_number", appNumber);
                params.put("uniqueApplicationID", uniqueAppId);
                return params;
            }
        };

        // Each call builds its own queue with its own threads.
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        // Stops this queue once its one request has finished, whether it succeeded or failed.
        requestQueue.addRequestFinishedListener(finished -> requestQueue.stop());
        // A 30 s timeout with one retry. A backoff multiplier of 1.0 doubles the timeout, so the
        // retry waits up to 60 s.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        requestQueue.add(stringRequest);
    }

    public String generateUniqueAppId() {
        // A time-based UUID, so timestamp() is available; on other UUID versions timestamp()
        // throws.
        UUID uuid = Generators.timeBasedGenerator().generate();

        // The result is the 36-character UUID text, a dash, then the UUID's time field as a
        // decimal number. It is also kept in the uniqueAppId field.
        uniqueAppId = uuid.toString() + "-" + uuid.timestamp();
        return uniqueAppId;
    }

    /**
     * The request is only queued here, so nothing is returned. This call's reply sets success and
     * message later.
     */
    public void storeUniqueAppId(final String appNumber, final String uniqueAppId) {
        String url = ServerUrl.of("https://backend.example//app/storeUniqueAppID.php");
        Request<String> stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            // If parseInt fails, the catch below skips the preference write, so
                            // nothing is stored for that reply.
                            success = Integer.parseInt(obj.optString("success"));
                            message = obj.optString("message");
                            // apply writes in the background, unlike the commit used in
                            // checkUniqueAppId.
                            editor = preferences.edit();
                            // Stores the id and number this call sent, taken from its parameters
                            // rather than from the reply.
                            editor.putString("uniqueAppID", uniqueAppId);
                            editor.putString("appNumber", appNumber);
                            editor.apply();

                        } catch (JSONException | NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                            Toast.makeText(context, "No Internet", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof AuthFailureError) {
                            Toast.makeText(context, "AuthFailureError", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof ServerError) {
                            Toast.makeText(context, "ServerError", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof NetworkError) {
                            Toast.makeText(context, "NetworkError", Toast.LENGTH_SHORT).show();
                        }
                    }
                }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("mobile_number", appNumber);
                params.put("uniqueApplicationID", uniqueAppId);
                return params;
            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.addRequestFinishedListener(finished -> requestQueue.stop());
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        requestQueue.add(stringRequest);
    }
}
