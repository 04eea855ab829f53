/*
 * Decides the first screen after launch. Online, it posts the built-in version string. A matching
 * reply shows the splash layout and then posts the saved mobile number for an access check, and
 * only a reply that is not "Restricted" starts a three-second timer before routing. Offline, it
 * shows the splash layout and routes after the same delay with no server checks. Routing opens
 * Login unless the saved login key is "YES"; otherwise it opens the import screen when the saved
 * local and server data counts differ, or MainActivity when they match.
 */
package com.obralia.virash.pioneer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Splash_screen extends AppCompatActivity {
    String accessUrl = ServerUrl.of("https://vendor-portal.example//app/check-access.php");
    String versionUrl = ServerUrl.of("https://vendor-portal.example//app/check-app-version.php");
    SharedPreferences loginPrefs;
    SharedPreferences jacksonPrefs;
    ConnectivityChecker connectivityChecker = new ConnectivityChecker();
    /**
     * Both counts default to "0", so when neither has been saved they compare equal and routing
     * picks MainActivity.
     */
    String serverDataCount = "";
    String mobileDataCount = "";
    TextView versionText;
    /**
     * Defaults to "N/A", which never equals "YES", so a device with no saved key is always sent to
     * Login.
     */
    String loginKey;
    boolean connected = false;
    UniqueAppIdStore appIdStore;
    String uniqueAppId, appNumber;
    /**
     * Stays empty unless a version reply carries success 1, and an empty value never matches
     * localVersion.
     */
    String serverVersion = "";
    String localVersion = "";

    /**
     * Back sends the user to the home screen through an intent instead of finishing this activity.
     */
    @Override
    public void onBackPressed() {
        Intent setIntent = new Intent(Intent.ACTION_MAIN);
        setIntent.addCategory(Intent.CATEGORY_HOME);
        setIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(setIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginPrefs = getSharedPreferences("LOGIN", MODE_PRIVATE);
        appIdStore = new UniqueAppIdStore(getApplicationContext());
        uniqueAppId = loginPrefs.getString("uniqueAppID", "");
        appNumber = loginPrefs.getString("appNumber", "");
        loginKey = loginPrefs.getString("LoginKey", "N/A");
        jacksonPrefs = getSharedPreferences("Jackson", MODE_PRIVATE);
        serverDataCount = jacksonPrefs.getString("server_data_count", "0");
        mobileDataCount = jacksonPrefs.getString("mobile_data_count", "0");
        connected = connectivityChecker.isConnected();
        if (connected) {
            // localVersion must be set before the request goes out, because handleVersionResponse
            // compares the server's value against it.
            localVersion = "1.28";
            checkAppVersion("1.28");
        } else {
            setContentView(R.layout.activity_splash_screen);
            versionText = findViewById(R.id.app_version_code);
            String appVersion = "App Version : 1.28";
            versionText.setText(appVersion);
            // This delay runs on the main thread's looper, and the activity finishes itself after
            // routing, so it is not left in the back stack.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (loginKey.equals("YES")) {
                        Intent intent;
                        if (!mobileDataCount.equalsIgnoreCase(serverDataCount)) {
                            intent = new Intent(Splash_screen.this, ImportMaster_JacksonActivity.class);
                        } else {
                            intent = new Intent(Splash_screen.this, MainActivity.class);
                        }
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(Splash_screen.this, Login.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                    finish();
                }
            }, 3000);
        }
    }

    /**
     * On error, or a reply that is not JSON, only a dialog is shown. No layout is set and no
     * navigation happens.
     */
    private void checkAppVersion(final String app_version) {
        Request<String> stringRequest = new StringRequest(Request.Method.POST, versionUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                handleVersionResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // NoConnectionError and ServerError are NetworkError subclasses in Volley, which
                // is why they are tested before the last branch.
                if (volleyError instanceof TimeoutError || volleyError instanceof NoConnectionError) {
                    showFailureDialog("Server is not connected to internet.");
                } else if (volleyError instanceof AuthFailureError) {
                    showFailureDialog("server couldn't find the authenticated request.");
                } else if (volleyError instanceof ServerError) {
                    showFailureDialog("Server is not responding.Please try Again Later");
                } else if (volleyError instanceof NetworkError) {
                    showFailureDialog("Your device is not connected to internet");
                }
            }
        }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                params.put("app_version", app_version);
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(Splash_screen.this);
        requestQueue.addRequestFinishedListener(finished -> requestQueue.stop());
        int socketTimeout = 30000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        requestQueue.add(stringRequest);
    }

    /**
     * Runs only from handleVersionResponse after a version match, so the access check always
     * follows a successful version check.
     */
    private void checkAccess() {
        Request<String> stringRequest = new StringRequest(Request.Method.POST, accessUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                handleAccessResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (volleyError instanceof TimeoutError || volleyError instanceof NoConnectionError) {
                    showFailureDialog("Server is not connected to internet.");
                } else if (volleyError instanceof AuthFailureError) {
                    showFailureDialog("server couldn't find the authenticated request.");
                } else if (volleyError instanceof ServerError) {
                    showFailureDialog("Server is not responding.Please try Again Later");
                } else if (volleyError instanceof NetworkError) {
                    showFailureDialog("Your device is not connected to internet");
                }
            }
        }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                // A number that was never saved is sent as "0".
                params.put("mobile_number", "" + loginPrefs.getString("mobile_number", "0"));
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(Splash_screen.this);
        requestQueue.addRequestFinishedListener(finished -> requestQueue.stop());
        int socketTimeout = 30000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        requestQueue.add(stringRequest);
    }

    /**
     * A reply without an "Access" object throws, is logged, and shows the failure dialog.
     * "Restricted" clears the login keys and forces Login; any other value continues routing.
     */
    private void handleAccessResponse(String response) {
        try {
            JSONObject jsonAccess = new JSONObject(response);
            JSONObject accessObject = jsonAccess.getJSONObject("Access");
            String access = accessObject.optString("access");

            // Only the four listed login keys are removed. uniqueAppID and appNumber stay in the
            // LOGIN preferences.
            if (access.equals("Restricted")) {
                SharedPreferences.Editor editor = getSharedPreferences("LOGIN", MODE_PRIVATE).edit();
                editor.remove("flag_data");
                editor.remove("LoginKey");
                editor.remove("mobile_number");
                editor.remove("name");
                editor.apply();
                Intent intent = new Intent(Splash_screen.this, Login.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            } else {
                setContentView(R.layout.activity_splash_screen);
                versionText = findViewById(R.id.app_version_code);
                String appVersion = "App Version : 1.28";
                versionText.setText(appVersion);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (loginKey.equals("YES")) {
                            // Called only on the online path with a saved login, before routing.
                            // Both arguments were read in onCreate and default to empty.
                            appIdStore.checkUniqueAppId(appNumber, uniqueAppId);
                            Intent intent;
                            // The comparison ignores case on the saved count strings. Counts "12"
                            // and "12" open MainActivity, while "12" and "15" open the import
                            // screen.
                            if (!mobileDataCount.equalsIgnoreCase(serverDataCount)) {
                                intent = new Intent(Splash_screen.this, ImportMaster_JacksonActivity.class);
                            } else {
                                intent = new Intent(Splash_screen.this, MainActivity.class);
                            }
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(Splash_screen.this, Login.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                        finish();
                    }
                }, 3000);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            showFailureDialog("Server is not responding.Please try Again Later");
        }
    }

    private void showFailureDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(Splash_screen.this);
        builder.setCancelable(true);
        builder.setTitle("Failed");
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

    /**
     * Traced examples: success "1" with app_version "1.28" matches and leads to checkAccess.
     * Success "0" leaves serverVersion unchanged, so a first reply goes to UpdateApp. A missing
     * "success" gives optString "", and parseInt then throws NumberFormatException, which shows
     * the failure dialog.
     */
    void handleVersionResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            int success = Integer.parseInt(json.optString("success"));
            if (success == 1) {
                serverVersion = json.optString("app_version");
            }
            // This is an exact string comparison, so "1.280" against "1.28" counts as different
            // and forces UpdateApp.
            if (serverVersion.equals(localVersion)) {
                setContentView(R.layout.activity_splash_screen);
                versionText = findViewById(R.id.app_version_code);
                String appVersion = "App Version : 1.28";
                versionText.setText(appVersion);
                checkAccess();
            } else {
                Intent intent = new Intent(Splash_screen.this, UpdateApp.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }

        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
            showFailureDialog("Server is not responding.Please try Again Later");
        }
    }
}
