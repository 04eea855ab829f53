/*
 * Keeps a local Realm table of RC records in step with a server through rounds of POST requests.
 * The Update button picks an endpoint by the saved sync value. startImport sends the full cursor
 * set, and its reply goes to UpdateRepoTask, which only inserts rows. startUpdate sends the serial
 * cursors, and its reply goes to ImportRepoTask, which replaces rows by RC number, prunes old rows
 * and deletes listed numbers. Each task copies reply fields into shared activity fields and asks
 * for another round while the reply flag is "1". Otherwise it saves them to preferences and
 * restarts the activity.
 */
package com.obralia.virash.pioneer;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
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
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * State lives in plain fields shared by the UI thread, the Volley listeners and the background
 * tasks. A finished chain restarts the activity with its own intent, so every field starts again
 * from its default and is reloaded in onCreate.
 */
@SuppressWarnings("ConstantConditions")
public class ImportMaster_JacksonActivity extends AppCompatActivity {
    /**
     * Scratch values for the row being parsed, overwritten per row by the background loops.
     * mailDateText holds the reply's list start date, which ImportRepoTask uses as the prune
     * cutoff.
     */
    String rcNo, rcNoToDelete, itemSrno, lastSrno, resultStatus, mailDateText;
    Date mailDate;
    /**
     * Row count built in onCreate. It starts at 0 because each restart creates a new instance.
     */
    long mobileRowCount = 0;
    /**
     * Dialog for the request in flight. The nested tasks declare their own progressDialog, so
     * inside them this one is reached as ImportMaster_JacksonActivity.this.progressDialog.
     */
    ProgressDialog progressDialog;
    /**
     * realmRead is opened on the UI thread in onCreate and closed in onDestroy. realmClear is
     * opened and closed by ClearRealmTask on its worker thread, since a Realm instance is bound to
     * the thread that opened it.
     */
    Realm realmRead, realmClear;
    ProgressDialog deleteDialog;
    /**
     * Shared loop counter for every loop in the class. Each loop sets it to 0 at its start, so it
     * carries no meaning between loops.
     */
    int loopIndex;
    List<RcDataItem> repoItems;
    List<DeleteRcItem> deleteItems;
    UniqueAppIdStore appIdStore;
    /**
     * Cursor fields sent to and returned by the server. They start from these defaults, are
     * replaced from the "Jackson" preferences in onCreate and then from each reply, and are
     * written back only when a chain ends. syncStatus must hold a whole number because the Update
     * button parses it. needsDelete holds the text "true" or "false".
     */
    String uniqueAppId, appNumber, serverUrl, lastDeleteSrno = "0", lastUpdateDateTime = "", serverDataCount = "", mobileDataCount = "", lastDataCount = "0", lastSyncDate = "", oneTimeData = "", totalRowCount = "", syncStatus = "0", needsDelete = "false";
    /**
     * loginPrefs is the "LOGIN" store read for the app id. dataPrefs is the "Jackson" store that
     * holds the cursor fields between runs.
     */
    SharedPreferences loginPrefs, dataPrefs;
    Button updateButton;
    TextView clearDbButton, lastUpdatedView, serverDataCountView, mobileDataCountView, syncView;
    /**
     * Checked once in onCreate. The result picks the normal layout or the no-connection screen.
     */
    ConnectivityChecker networkChecker = new ConnectivityChecker();
    boolean connected = false;

    /**
     * Posts the full set of cursor fields with the given flag and shows a blocking dialog until
     * Volley answers. UpdateRepoTask parses the reply and may call back here with flag "1" for the
     * next round.
     */
    private void startImport(final String flag) {
        progressDialog = new ProgressDialog(ImportMaster_JacksonActivity.this);
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Updating Repo List");
        progressDialog.setMessage("Please Wait Updating data It will take few seconds");
        // Pins the dialog to the top of the window, 180 pixels down, as the other dialogs in this
        // class are placed.
        progressDialog.getWindow().setGravity(Gravity.TOP);
        WindowManager.LayoutParams wmlp = progressDialog.getWindow().getAttributes();
        wmlp.y = 180;
        progressDialog.getWindow().setAttributes(wmlp);
        progressDialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, serverUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Volley delivers listeners on the main thread, so the dialog can be
                        // dismissed and the AsyncTask started here, as execute requires.
                        progressDialog.dismiss();
                        Log.d("flagflagflag", "response   " + response);
                        new UpdateRepoTask().execute(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                // TimeoutError and NoConnectionError are tested before NetworkError because
                // Volley's NoConnectionError is a NetworkError. Other VolleyError types, such as
                // ParseError, close the dialog with no toast.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(ImportMaster_JacksonActivity.this, "Server is not connected to internet.", Toast.LENGTH_LONG).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(ImportMaster_JacksonActivity.this, "server couldn't find the authenticated request.", Toast.LENGTH_LONG).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(ImportMaster_JacksonActivity.this, "Server is not responding.Please try Again Later", Toast.LENGTH_LONG).show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(ImportMaster_JacksonActivity.this, "Your device is not connected to internet.", Toast.LENGTH_LONG).show();
                }
            }
        }) {
            // Volley calls this when it builds the request body, so the fields are read at send
            // time, not when the request object is created.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                Log.d("flagflagflag", "sync 1 : " + syncStatus);
                Log.d("flagflagflag", "flag = " + flag + " last update time :" + lastUpdateDateTime + "one_time_data : " + oneTimeData + " sync : " + syncStatus + "last_data_count : " + lastDataCount + " last sync date : " + lastSyncDate + "total row count : " + totalRowCount);
                params.put("flag", flag);
                params.put("one_time_data", oneTimeData);
                params.put("sync", syncStatus);
                params.put("last_data_count", lastDataCount);
                params.put("last_sync_date", lastSyncDate);
                params.put("last_update_date_time", lastUpdateDateTime);
                // onCreate sets lastSrno from the preferences, "" when nothing is stored, before
                // the button that leads here can be pressed.
                params.put("last_srno", lastSrno);
                params.put("total_row_count", totalRowCount);

                return params;
            }
        };
        // A new queue per request. The finished listener stops it after this single request ends,
        // whether it succeeded or failed.
        RequestQueue requestQueue = Volley.newRequestQueue(ImportMaster_JacksonActivity.this);
        requestQueue.addRequestFinishedListener(finished -> requestQueue.stop());
        int socketTimeout = 30000;
        // 30-second socket timeout, with Volley's default retry count and backoff multiplier.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        requestQueue.add(stringRequest);

    }

    /**
     * Unlike startImport, the dialog is built here but not shown. When this is reached from
     * ImportRepoTask, the caller shows it right after startUpdate returns. The listeners dismiss
     * it.
     */
    private void startUpdate(final String flag) {
        // Created up front so the response listener can run it. An AsyncTask can be executed only
        // once, and each call here makes a new one.
        final ImportRepoTask importTask = new ImportRepoTask();
        progressDialog = new ProgressDialog(ImportMaster_JacksonActivity.this);
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Updating Repo List");
        progressDialog.setMessage("Please Wait Updating data It will take few seconds");
        progressDialog.getWindow().setGravity(Gravity.TOP);
        WindowManager.LayoutParams wmlp = progressDialog.getWindow().getAttributes();
        wmlp.y = 180;
        progressDialog.getWindow().setAttributes(wmlp);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, serverUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        Log.d("flagflagflag", "response1   " + response);
                        importTask.execute(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(ImportMaster_JacksonActivity.this, "Server is not connected to internet.", Toast.LENGTH_LONG).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(ImportMaster_JacksonActivity.this, "server couldn't find the authenticated request.", Toast.LENGTH_LONG).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(ImportMaster_JacksonActivity.this, "Server is not responding.Please try Again Later", Toast.LENGTH_LONG).show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(ImportMaster_JacksonActivity.this, "Your device is not connected to internet.", Toast.LENGTH_LONG).show();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Log.d("flagflagflag", "Params   " + lastDeleteSrno + lastSrno);
                // Unlike startImport, only the sync value, the flag and the two serial cursors are
                // sent.
                Map<String, String> param = new HashMap<>();
                param.put("sync", syncStatus);
                param.put("flag", flag);
                param.put("last_srno", lastSrno);
                param.put("last_delete_srno", lastDeleteSrno);
                Log.d("flagflagflag", "sync 3 : " + syncStatus);
                return param;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(ImportMaster_JacksonActivity.this);
        requestQueue.addRequestFinishedListener(finished -> requestQueue.stop());
        int socketTimeout = 30000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        requestQueue.add(stringRequest);
    }

    /**
     * Shows the delete wait dialog. ImportRepoTask calls it after a round that carried RC numbers
     * to delete.
     */
    void startDeleteWait() {
        new DeleteWaitTask().execute();
    }

    /**
     * Counts every RcRecord in the given Realm and stores the count as text in mobileDataCount.
     * The tasks call it inside their write transaction, so the count includes rows written there.
     * Example: 1200 stored rows give "1200".
     */
    void countRows(Realm db) {
        RealmResults<RcRecord> repo = db.where(RcRecord.class).findAll();
        int rowCount = 0;
        for (loopIndex = 0; loopIndex < repo.size(); loopIndex++) {
            rowCount++;
        }
        mobileDataCount = String.valueOf(rowCount);
    }

    /**
     * Compares the two counts as text. When they differ, the home screen is brought up and this
     * activity stays in its task. When they match, MainActivity is opened with CLEAR_TOP and this
     * activity finishes. Example: mobile "0" and server "0" match, so the user goes to
     * MainActivity.
     */
    @Override
    public void onBackPressed() {
        if (!mobileDataCount.equalsIgnoreCase(serverDataCount)) {
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(startMain);
        } else {
            Intent next = new Intent(ImportMaster_JacksonActivity.this, MainActivity.class);
            next.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(next);
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no connection the whole screen is replaced by a retry layout, so none of the fields
        // below are set.
        connected = networkChecker.isConnected();
        if (connected) {
            setContentView(R.layout.activity_update);
            Toolbar toolbar = findViewById(R.id.toolbar);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            setSupportActionBar(toolbar);
            ActionBar supportActionBar = getSupportActionBar();
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setTitle("Update");
            loginPrefs = getSharedPreferences("LOGIN", Context.MODE_PRIVATE);
            appIdStore = new UniqueAppIdStore(getApplicationContext());
            uniqueAppId = loginPrefs.getString("uniqueAppID", "");
            appNumber = loginPrefs.getString("appNumber", "");
            // Passes the stored app number and unique id to the id store. Both fall back to ""
            // when the LOGIN preferences lack them.
            appIdStore.checkUniqueAppId(appNumber, uniqueAppId);
            dataPrefs = getSharedPreferences("Jackson", Context.MODE_PRIVATE);
            updateButton = findViewById(R.id.btn_update);
            clearDbButton = findViewById(R.id.btn_clear_realm_db);
            lastUpdatedView = findViewById(R.id.tv_last_update_date_time);
            serverDataCountView = findViewById(R.id.tv_server_data_count);
            mobileDataCountView = findViewById(R.id.tv_mobile_data_count);
            syncView = findViewById(R.id.tv_mobile_Sync);
            // Restores the fields saved when the last chain ended. After ClearRealmTask has
            // emptied the store, each comes back as its default, so sync is "0" and the next
            // update is a full import.
            totalRowCount = dataPrefs.getString("total_row_count", "");
            syncStatus = dataPrefs.getString("sync", "0");
            lastDataCount = dataPrefs.getString("last_data_count", "0");
            dataPrefs.getString("total_remaining_data", "");
            oneTimeData = dataPrefs.getString("one_time_data", "");
            lastUpdateDateTime = dataPrefs.getString("last_update_date_time", "");
            lastSrno = dataPrefs.getString("last_srno", "");
            lastDeleteSrno = dataPrefs.getString("last_delete_srno", "0");
            lastSyncDate = dataPrefs.getString("last_sync_date", "");
            // Both counts are saved text. mobileDataCount is replaced below by a live count of the
            // local rows.
            serverDataCount = dataPrefs.getString("server_data_count", "0");
            mobileDataCount = dataPrefs.getString("mobile_data_count", "0");
            lastUpdatedView.setText("Last Updated On : " + lastUpdateDateTime);
            // The server icon shows a cross only when the saved server count is "0", which is also
            // its value before any chain has finished.
            if (serverDataCount.equalsIgnoreCase("0")) {
                serverDataCountView.setText("Server Data Status");
                serverDataCountView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_close, 0);

            } else {
                serverDataCountView.setText("Server Data Status");
                serverDataCountView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_checkmark, 0);
            }
            updateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Integer.parseInt throws if the stored sync text is not a whole number. A
                    // sync of 1 or more uses the update endpoint through startUpdate, and 0 or
                    // less runs the full import through startImport. Both chains begin with flag
                    // "0".
                    if (Integer.parseInt(syncStatus) >= 1) {
                        serverUrl = ServerUrl.of("https://api.example//app/importUpdateRcNo-1.php");
                        startUpdate("0");

                    } else {
                        serverUrl = ServerUrl.of("https://api.example//app/importRcNo-1.php");
                        startImport("0");
                    }
                }
            });
            // Stays open for the activity's life and is closed in onDestroy.
            realmRead = Realm.getDefaultInstance();
            countRows(realmRead);
            clearDbButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ImportMaster_JacksonActivity.this);

                    builder.setTitle("Clear All RC Numbers ???");
                    builder.setMessage("Your all Rc Numbers will be deleted.Do you Agree ?");
                    builder.setCancelable(false);

                    // Yes wipes all local data through ClearRealmTask, and No only shows a toast.
                    // Since the dialog cannot be cancelled, one of the two must be picked.
                    builder.setPositiveButton(
                            "Yes",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    Toast.makeText(getApplicationContext(), "You've choosen to delete all records", Toast.LENGTH_SHORT).show();
                                    new ClearRealmTask().execute("");
                                }
                            });

                    builder.setNegativeButton(
                            "No",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    Toast.makeText(getApplicationContext(), "You've changed your mind to delete all records", Toast.LENGTH_SHORT).show();
                                    // User cancelled the dialog
                                }
                            });

                    builder.show();


                }
            });
            // Counts the local rows again into mobileRowCount and replaces mobileDataCount. The
            // icons therefore compare the live local count with the saved server count.
            RealmResults<RcRecord> repo = realmRead.where(RcRecord.class).findAll();
            for (loopIndex = 0; loopIndex < repo.size(); loopIndex++) {
                mobileRowCount++;
            }
            mobileDataCount = String.valueOf(mobileRowCount);
            // Mobile gets a check only when the two counts match and the server count is not "0".
            // Zero against zero still shows a cross.
            if (mobileDataCount.equalsIgnoreCase(serverDataCount) && !serverDataCount.equalsIgnoreCase("0")) {
                mobileDataCountView.setText("Mobile Data Status ");
                mobileDataCountView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check, 0);
            } else {
                mobileDataCountView.setText("Mobile Data Status ");
                mobileDataCountView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_close, 0);
            }
            // When both counts match, the sync view alone shows a check and the icons of the two
            // status lines are removed.
            if (serverDataCount.equalsIgnoreCase(mobileDataCount) && !serverDataCount.equalsIgnoreCase("0")) {
                syncView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_check, 0, 0);
                mobileDataCountView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                serverDataCountView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        } else {
            setContentView(R.layout.layout_no_connection);
            Button backbt = findViewById(R.id.btn_tryagain);
            backbt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Finishing and starting the same intent runs onCreate again, which repeats
                    // the connection check.
                    Intent goback = getIntent();
                    finish();
                    startActivity(goback);
                }

            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the UI-thread instance is closed here. The tasks close the instances they open.
        if (realmRead != null) {
            realmRead.close();
        }
    }

    /**
     * Parses a reply to startUpdate on a worker thread and applies it to the local table in one
     * write transaction. Each row replaces any row with the same RC number, rows dated before the
     * list start date are removed, and RC numbers in the delete list are removed. The reply's flag
     * is returned to onPostExecute, which decides whether to ask for another round.
     */
    private class ImportRepoTask extends AsyncTask<String, String, String> {

        /**
         * This task's own parse dialog, shadowing the activity field of the same name.
         */
        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... params) {
            try {
                // Removes line breaks, taking \r\n as one unit before a lone \n or \r. JSON
                // ignores them between tokens, so this changes only text that had breaks inside
                // string values.
                String newText = params[0].replaceAll("(\\r\\n|\\n|\\r)", "");
                ObjectMapper objectMapper = new ObjectMapper();
                // A single object where a list is expected becomes a one-element list. An empty
                // string for an object field becomes null. Keys that SyncResponse does not know
                // are ignored.
                objectMapper.configure(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true);
                objectMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
                objectMapper.configure(DeserializationFeature.ACCEPT_EMPTY_STRING_AS_NULL_OBJECT, true);
                objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                objectMapper.configure(SerializationFeature.ORDER_MAP_ENTRIES_BY_KEYS, true);
                final SyncResponse syncResponse;
                try {
                    syncResponse = objectMapper.readValue(newText, SyncResponse.class);
                    // Assigned before the transaction, so the cursor fields take the reply's
                    // values even if writing rows later fails.
                    resultStatus = syncResponse.getFlag();
                    syncStatus = syncResponse.getSync();
                    lastUpdateDateTime = syncResponse.getLastUpdateDateTime();
                    serverDataCount = syncResponse.getServerRowcount();
                    lastSrno = syncResponse.getLastSrno();
                    mailDateText = syncResponse.getListStartdate();
                    lastDeleteSrno = syncResponse.getLastDeleteSrno();
                    String deleteFlag = syncResponse.getDeleteFlag();
                    repoItems = syncResponse.getData();
                    deleteItems = syncResponse.getDeleteRcNos();

                    Realm realmInsertMaster = null;
                    try {
                        // Opened on this worker thread, because a Realm instance is bound to the
                        // thread that opened it. It is closed in finally.
                        realmInsertMaster = Realm.getDefaultInstance();
                        // executeTransaction commits when execute returns normally. Every
                        // exception is caught inside, so whatever was written before a failure is
                        // committed.
                        realmInsertMaster.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                try {
                                    // Held as a double so the percentage is not cut to 0 by
                                    // integer division. Example: with 250 rows, index 124 gives
                                    // 125 / 250.0 * 100 = 50, and index 0 gives 0.4, shown as 0. A
                                    // missing data list leaves repoItems null, so size() throws
                                    // and nothing is written.
                                    double limitInsert = repoItems.size();
                                    for (loopIndex = 0; loopIndex < repoItems.size(); loopIndex++) {

                                        publishProgress(String.valueOf((int) ((loopIndex + 1) / limitInsert * 100)));
                                        try {
                                            rcNo = repoItems.get(loopIndex).getRcNo();
                                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                                            // Dates must match yyyy-MM-dd. A row that fails, such as
                                            // one whose date does not parse, is skipped with its
                                            // message, and the rest of the round is still written.
                                            mailDate = formatter.parse(repoItems.get(loopIndex).getMailDate());
                                            itemSrno = repoItems.get(loopIndex).getSrNo();
                                            RcRecord rcItemToDb = new RcRecord();
                                            rcItemToDb.setRcNo(rcNo.trim());
                                            rcItemToDb.setMailDate(mailDate);
                                            rcItemToDb.setSrNo(itemSrno.trim());

                                            // Replace any stored record with the same RC number
                                            RealmQuery<RcRecord> rcQuery = realm.where(RcRecord.class);
                                            // Trimmed values are both stored and matched, so RC
                                            // numbers that differ only by surrounding spaces count
                                            // as the same.
                                            rcQuery.equalTo("Rc_No", rcNo.trim());
                                            RealmResults<RcRecord> sameRcNo = rcQuery.findAll();
                                            if (sameRcNo!=null) {
                                                sameRcNo.deleteAllFromRealm();
                                            }

                                            // After the delete above, exactly one row holds this
                                            // RC number, even when the same number appears twice
                                            // in one reply.
                                            realm.copyToRealm(rcItemToDb);
                                        } catch (Exception e) {
                                            // Toasts must be shown on the UI thread, so the
                                            // message is posted there while the loop goes on.
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Toast.makeText(ImportMaster_JacksonActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                        }
                                    }

                                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                                    // mailDateText is the list start date from the same response
                                    // and uses the same pattern. Rows are selected against it by
                                    // mailDate only after all of this round's rows are written,
                                    // so the new rows fall under the same selection.
                                    Date cutoffDate = formatter.parse(mailDateText);
                                    // Example: with a start date of day D, every row dated before
                                    // D is removed, including rows this round just wrote, while
                                    // rows dated D or later stay. If mailDateText does not parse,
                                    // the catch below takes it. The written rows are kept, but the
                                    // delete list and the count are skipped.
                                    RealmQuery<RcRecord> rcToDelete = realm.where(RcRecord.class);
                                    rcToDelete.lessThan("mailDate", cutoffDate);
                                    rcToDelete.findAllSorted("mailDate").deleteAllFromRealm();
                                    // Once any delete list is non-empty, needsDelete becomes
                                    // "true" and stays so for this instance. onPostExecute then
                                    // starts the wait dialog after this round and every later one.
                                    if (deleteItems.size() > 0) {
                                        needsDelete = "true";
                                        for (loopIndex = 0; loopIndex < deleteItems.size(); loopIndex++) {
                                            // Matched by trimmed RC number, the same form the loop
                                            // above stores. A number not present deletes nothing.
                                            rcNoToDelete = deleteItems.get(loopIndex).getRcNo().trim();
                                            RealmQuery<RcRecord> deleteQuery = realm.where(RcRecord.class);
                                            deleteQuery.equalTo("Rc_No", rcNoToDelete);
                                            deleteQuery.findAllSorted("Rc_No").deleteAllFromRealm();
                                        }
                                    }
                                    // Counted inside the transaction, so mobileDataCount reflects
                                    // this round's inserts and deletes.
                                    countRows(realm);
                                }

                             catch (RealmPrimaryKeyConstraintException ignored) {
                            }
                             catch (Exception e){
                                // Takes any failure outside the per-row try, such as a null delete
                                // list or an unparsable start date. What was written so far still
                                // commits.
                                Log.d("flagflagflag", "Rc_No = " + e.getMessage());
                            }

                            }
                        });
                        // Holds this worker thread one minute for each full 4000 delete entries,
                        // by integer division. Example: 9000 entries give 9000 / 4000 = 2, so
                        // 120000 ms, while fewer than 4000 give 0 and no wait. onPostExecute runs
                        // only after the wait ends.
                        if (deleteFlag.equals("true")) {
                            int time = deleteItems.size() / 4000;
                            int delay_time = 60000 * time;
                            try {
                                Thread.currentThread().sleep(delay_time);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception ignored) {
                    } finally {
                        // Closed whether the transaction and the wait finished or threw.
                        if (realmInsertMaster != null) {
                            realmInsertMaster.close();
                        }
                    }

                } catch (IOException e) {
                    // readValue throws an IOException for unreadable JSON. The null result makes
                    // onPostExecute save the fields without the success toast.
                    resultStatus = null;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ImportMaster_JacksonActivity.this, "Server is not responding.Please try Again Later", Toast.LENGTH_LONG).show();
                        }
                    });
                }

            } catch (Exception e) {
            }
            // The reply's flag, or null after an IOException. onPostExecute treats only "1" as
            // more to fetch.
            return resultStatus;
        }

        @Override
        protected void onPostExecute(String s) {
            // Closes this task's parse dialog. The activity's own dialog, built again by
            // startUpdate, is shown in the branch below.
            progressDialog.dismiss();


            // Same rule as UpdateRepoTask: "1" requests another round through startUpdate, and
            // anything else saves the cursor fields and restarts the activity. s is null when the
            // reply could not be read: the fields then keep what the last round read set them to,
            // and no success is shown.
            if ("1".equals(s)) {
                startUpdate(s);
                ImportMaster_JacksonActivity.this.progressDialog.show();
            } else {
                // Saves only the fields this task reads from the reply. total_row_count,
                // last_data_count and one_time_data keep their stored values.
                SharedPreferences.Editor editor = dataPrefs.edit();
                editor.putString("last_srno", lastSrno);
                editor.putString("sync", syncStatus);
                editor.putString("last_update_date_time", lastUpdateDateTime);
                editor.putString("server_data_count", serverDataCount);
                editor.putString("mobile_data_count", mobileDataCount);
                editor.putString("last_delete_srno", lastDeleteSrno);
                editor.apply();
                lastUpdatedView.setText("Last Updated On : " + lastUpdateDateTime);
                if (s != null) {
                    Toast.makeText(ImportMaster_JacksonActivity.this, "Data Updated Successfully", Toast.LENGTH_SHORT).show();
                }
                // Restarting with the same intent rebuilds the screen from the saved preferences
                // and a fresh row count.
                Intent goback = getIntent();
                finish();
                startActivity(goback);
            }
            // Checked after either branch, so the wait dialog also follows a round that is about
            // to request the next one.
            if (needsDelete.equalsIgnoreCase("true")) {
                startDeleteWait();
            }
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            // values are the percent strings from publishProgress, 0 to 100, matching setMax(100).
            int progress = Integer.parseInt(values[0]);
            progressDialog.setProgress(progress);
        }

        @Override
        protected void onPreExecute() {
            // A horizontal bar from 0 to 100, filled by onProgressUpdate. It cannot be cancelled,
            // so it stays until onPostExecute.
            progressDialog = new ProgressDialog(ImportMaster_JacksonActivity.this);
            progressDialog.setTitle("Parsing Repo List");
            progressDialog.setMessage("Parsing Data ! Please wait");
            progressDialog.setIndeterminate(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMax(100);
            progressDialog.setCancelable(false);
            progressDialog.show();
            progressDialog.getWindow().setGravity(Gravity.TOP);
            WindowManager.LayoutParams wmlp = progressDialog.getWindow().getAttributes();
            wmlp.y = 180;
            progressDialog.getWindow().setAttributes(wmlp);
        }
    }

    /**
     * Parses a reply to startImport on a worker thread and inserts every row into the local table
     * in one write transaction. It does not check for existing RC numbers and does no pruning or
     * deletes. It reads more cursor fields than ImportRepoTask, and its onPostExecute saves all of
     * them when the chain ends.
     */
    private class UpdateRepoTask extends AsyncTask<String, String, String> {

        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... params) {
            try {
                String newText = params[0].replaceAll("(\\r\\n|\\n|\\r)", "");
                ObjectMapper objectMapper = new ObjectMapper();
                objectMapper.configure(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true);
                objectMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
                objectMapper.configure(DeserializationFeature.ACCEPT_EMPTY_STRING_AS_NULL_OBJECT, true);
                objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                objectMapper.configure(SerializationFeature.ORDER_MAP_ENTRIES_BY_KEYS, true);
                final SyncResponse syncResponse;
                try {
                    syncResponse = objectMapper.readValue(newText, SyncResponse.class);
                    resultStatus = syncResponse.getFlag();
                    syncStatus = syncResponse.getSync();
                    // Unlike ImportRepoTask, these three fields are taken from the reply here, and
                    // startImport sends them back on the next round.
                    totalRowCount = syncResponse.getTotalRowCount();
                    oneTimeData = syncResponse.getOneTimeData();
                    lastUpdateDateTime = syncResponse.getLastUpdateDateTime();
                    serverDataCount = syncResponse.getServerRowcount();
                    lastDataCount = syncResponse.getLastDataCount();
                    lastSrno = syncResponse.getLastSrno();
                    lastDeleteSrno = syncResponse.getLastDeleteSrno();
                    mailDateText = syncResponse.getListStartdate();
                    repoItems = syncResponse.getData();

                    Realm realmUpdateMaster = null;
                    try {
                        realmUpdateMaster = Realm.getDefaultInstance();
                        realmUpdateMaster.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                try {
                                    double limitInsert = repoItems.size();
                                    for (loopIndex = 0; loopIndex < repoItems.size(); loopIndex++) {
                                        // Percent of rows reached, by the same formula as in
                                        // ImportRepoTask.
                                        publishProgress(String.valueOf((int) ((loopIndex + 1) / limitInsert * 100)));
                                        try {
                                            String rc_no = repoItems.get(loopIndex).getRcNo();
                                            String date = repoItems.get(loopIndex).getMailDate();
                                            Log.d("flagflagflag", "Rc_No = " + rc_no + " , Mail_Date = " + date + " : " + loopIndex + " Srno " + repoItems.get(loopIndex).getSrNo());
                                            rcNo = repoItems.get(loopIndex).getRcNo();
                                            Log.d("flagflagflag", "before parsing = " + repoItems.get(loopIndex).getMailDate());
                                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                                            // A row whose date does not match yyyy-MM-dd, or that
                                            // fails otherwise, is skipped with its message, and the
                                            // rows after it in this response are still written.
                                            mailDate = formatter.parse(repoItems.get(loopIndex).getMailDate());
                                            Log.d("flagflagflag", "after parsing = " + mailDate);
                                            itemSrno = repoItems.get(loopIndex).getSrNo();
                                            RcRecord rcItemToDb = new RcRecord();
                                            rcItemToDb.setRcNo(rcNo.trim());
                                            rcItemToDb.setMailDate(mailDate);
                                            rcItemToDb.setSrNo(itemSrno.trim());
                                            // Inserted without first deleting a row with the same
                                            // RC number. If the model rejects a duplicate, the
                                            // exception is caught per row and shown, and later
                                            // rows still go in.
                                            realm.copyToRealm(rcItemToDb);
                                        } catch (Exception e) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Toast.makeText(ImportMaster_JacksonActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                        }
                                    }
                                    // Counted inside the same transaction, so mobileDataCount
                                    // includes this round's inserts.
                                    countRows(realm);
                                } catch (RealmPrimaryKeyConstraintException e) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(ImportMaster_JacksonActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                } catch (Exception e) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(ImportMaster_JacksonActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }

                            }
                        });
                    } catch (Exception e) {
                        Log.d("flagflagflag", "execption = " + e.getMessage());
                    } finally {
                        if (realmUpdateMaster != null) {
                            realmUpdateMaster.close();
                        }
                    }
                } catch (IOException e) {
                    // Unreadable JSON: the exception text is toasted and null is returned, so
                    // onPostExecute saves the fields without the success toast.
                    resultStatus = null;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ImportMaster_JacksonActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                    ImportMaster_JacksonActivity.this.progressDialog.dismiss();
                }

            } catch (Exception ignored) {
            }
            return resultStatus;
        }

        @Override
        protected void onPostExecute(String s) {
            progressDialog.dismiss();

            // A "1" result means the server has more to send, so another round is requested with
            // flag "1". Any other value ends the chain and saves the cursor fields. The first
            // request of a chain, from the Update button, always sends "0". s is null when the
            // reply could not be read: the fields then keep what the last round read set them to,
            // and no success is shown.
            if ("1".equals(s)) {
                startImport(s);
                ImportMaster_JacksonActivity.this.progressDialog.show();
            } else {
                // Saves every cursor field this task reads, plus the live mobile count set by
                // countRows. apply writes them to disk in the background.
                SharedPreferences.Editor editor = dataPrefs.edit();
                editor.putString("last_srno", lastSrno);
                editor.putString("last_update_date_time", lastUpdateDateTime);
                editor.putString("total_row_count", totalRowCount);
                editor.putString("sync", syncStatus);
                editor.putString("last_delete_srno", lastDeleteSrno);
                editor.putString("last_data_count", lastDataCount);
                editor.putString("one_time_data", oneTimeData);
                editor.putString("server_data_count", serverDataCount);
                editor.putString("mobile_data_count", mobileDataCount);
                editor.apply();
                lastUpdatedView.setText("Last Updated On : " + lastUpdateDateTime);
                if (s != null) {
                    Toast.makeText(ImportMaster_JacksonActivity.this, "Data Updated Successfully", Toast.LENGTH_SHORT).show();
                }

                // Only when the chain ends, so the activity restarts and rereads prefs and the row
                // count while no request is in flight.
                Intent goback = getIntent();
                finish();
                startActivity(goback);
            }
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            int progress = Integer.parseInt(values[0]);
            progressDialog.setProgress(progress);
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(ImportMaster_JacksonActivity.this);
            progressDialog.setTitle("Parsing Repo List");
            progressDialog.setMessage("Parsing Data ! Please wait");
            progressDialog.setIndeterminate(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMax(100);
            progressDialog.setCancelable(false);
            progressDialog.show();
            progressDialog.getWindow().setGravity(Gravity.TOP);
            WindowManager.LayoutParams wmlp = progressDialog.getWindow().getAttributes();
            wmlp.y = 180;
            progressDialog.getWindow().setAttributes(wmlp);
        }
    }

    /**
     * Shows a deleting dialog and later closes it. doInBackground only starts a plain thread that
     * sleeps 20 seconds and then dismisses the dialog if it is still showing. It returns at once,
     * so onPostExecute can find the dialog showing and dismiss it first. Each side checks
     * isShowing before dismissing.
     */
    private class DeleteWaitTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            Thread thread = new Thread() {
                //run method contains the entire code that will run in the background
                public void run() {
                    super.run();
                    try {
                        Thread.currentThread().sleep(20000);
                        if (deleteDialog.isShowing()) {
                            deleteDialog.dismiss();
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            thread.start();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (deleteDialog.isShowing()) {
                deleteDialog.dismiss();
            }
            super.onPostExecute(aVoid);
        }

        @Override
        protected void onPreExecute() {
            // Stored in the activity field so both the sleeping thread and onPostExecute can reach
            // it. A later call replaces the reference.
            deleteDialog = new ProgressDialog(ImportMaster_JacksonActivity.this);
            deleteDialog.setMessage("Please wait data is Processing");
            deleteDialog.setTitle("Deleting Unwanted Data");
            deleteDialog.show();
            super.onPreExecute();
        }
    }

    /**
     * Deletes every object in the default Realm and clears the "Jackson" preferences on a worker
     * thread, then restarts the activity. onCreate then sees sync "0" and zero counts, so the next
     * update is a full import. The LOGIN preferences are left alone.
     */
    private class ClearRealmTask extends AsyncTask<String, String, String> {

        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... params) {
            try {
                realmClear = Realm.getDefaultInstance();
                realmClear.beginTransaction();
                // deleteAll removes objects of every model class in this Realm, not only RC
                // records.
                realmClear.deleteAll();
                realmClear.commitTransaction();
                SharedPreferences preferences = getSharedPreferences("Jackson", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                // Clears every saved cursor field. commit writes at once on this worker thread.
                editor.clear();
                editor.commit();
                editor.apply();
            } catch (Exception ignored) {
            } finally {
                if (realmClear != null) {
                    realmClear.close();
                }
            }
            // The result is not read. onPostExecute restarts the activity even if the wipe threw
            // and was ignored.
            return "";
        }

        @Override
        protected void onPostExecute(String s) {

            progressDialog.dismiss();
            Intent goback = getIntent();
            finish();
            startActivity(goback);
        }

        @Override
        protected void onPreExecute() {
            // ProgressDialog.show creates and shows the dialog in one call, so it is visible
            // before being moved to the top.
            progressDialog = ProgressDialog.show(ImportMaster_JacksonActivity.this, "Clearing Data", "Please wait");
            progressDialog.getWindow().setGravity(Gravity.TOP);
            WindowManager.LayoutParams wmlp = progressDialog.getWindow().getAttributes();
            wmlp.y = 180;
            progressDialog.getWindow().setAttributes(wmlp);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the toolbar up arrow enabled in onCreate, takes the back path
        // and its count comparison.
        onBackPressed();
        return true;
    }
}
