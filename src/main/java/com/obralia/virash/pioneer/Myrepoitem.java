/*
 * Reads the stored mobile number, posts it once to the repo list endpoint, and turns each row of
 * the reply's "Repo_List" array into a VehicleDetails. Only after the reply does it build
 * RepoAdapter over those items, show or hide the empty message, and attach the adapter. From then
 * on the search box passes its text to the adapter's filter. Errors show a toast and leave no
 * adapter set.
 */
package com.obralia.virash.pioneer;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The agent's own repossession requests with their status, filtered by RC number through the
 * search box. A tap is handled by RepoAdapter.
 */
public class Myrepoitem extends AppCompatActivity {
    RecyclerView recyclerView;
    SearchView searchView;
    TextView emptyView;
    RepoAdapter adapter;
    /**
     * Rows are only ever added. The list is filled once per screen, because loadRequests is called
     * only from onCreate.
     */
    ArrayList<VehicleDetails> items = new ArrayList<>();

    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myrepoitem);

        Toolbar toolbar = findViewById(R.id.toolbar_repo);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("My Repo Items");

        searchView = findViewById(R.id.search_repo);
        emptyView = findViewById(R.id.empty_repo);
        recyclerView = findViewById(R.id.recycler_repo);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false lets the SearchView run its default submit handling; filtering
                // already happens on every text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // The adapter is null until the list arrives, so text typed before then is not
                // applied. The filter sees it only on the next change.
                if (adapter != null) {
                    adapter.getFilter().filter(s);
                }
                return false;
            }
        });

        // Without a saved login, the default "0" is posted as the number.
        loadRequests(getSharedPreferences("LOGIN", MODE_PRIVATE).getString("mobile_number", "0"));
    }

    private void loadRequests(final String mobileNumber) {
        // The user cannot cancel it; both listeners dismiss it.
        progressDialog = ProgressDialog.show(this, "Please wait...", "Loading...", false, false);

        Request<String> stringRequest = new StringRequest(Request.Method.POST, ServerUrl.of("https://backend.example//app/my-repo-list.php"),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        handleListResponse(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        // Same order as in Login: NoConnectionError is matched before its
                        // superclass NetworkError, and unlisted types such as ParseError show
                        // nothing. On error the adapter is never set, so neither the list nor the
                        // empty message is updated.
                        if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                            Toast.makeText(Myrepoitem.this, "Server is not connected to internet.", Toast.LENGTH_LONG).show();
                        } else if (error instanceof AuthFailureError) {
                            Toast.makeText(Myrepoitem.this, "server couldn't find the authenticated request.", Toast.LENGTH_LONG).show();
                        } else if (error instanceof ServerError) {
                            Toast.makeText(Myrepoitem.this, "Server is not responding.Please try Again Later", Toast.LENGTH_LONG).show();
                        } else if (error instanceof NetworkError) {
                            Toast.makeText(Myrepoitem.this, "Your device is not connected to internet.", Toast.LENGTH_LONG).show();
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("mobile_number", mobileNumber);
                return params;
            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        // The first timeout is 30 s, with one retry. With a multiplier of 1.0 the retry's timeout
        // doubles to 60 s.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        requestQueue.add(stringRequest);
    }

    private void handleListResponse(String response) {
        try {
            // A reply without "Repo_List" throws here and leaves items empty, so the empty message
            // is shown.
            JSONArray list = new JSONObject(response).getJSONArray("Repo_List");
            for (int i = 0; i < list.length(); i++) {
                // optString gives "" for a missing field, so a row with missing keys still becomes
                // an item. Only an entry that is not an object throws, and the rows read before it
                // are kept.
                JSONObject row = list.getJSONObject(i);
                VehicleDetails details = new VehicleDetails();
                details.setRcNo(row.optString("rc_no"));
                details.setStatus(row.optString("status"));
                details.setRepoId(row.optString("repo_id"));
                details.setSrNo(row.optString("srno"));
                details.setDate(row.optString("date"));
                details.setTime(row.optString("time"));
                details.setActionBy(row.optString("action_by"));
                details.setRemarks(row.optString("remarks"));
                items.add(details);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The adapter is attached even when there are no rows, so the search box has something to
        // filter. Zero rows show the empty message over an empty list.
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        adapter = new RepoAdapter(items, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item acts as back; in practice that is the Up arrow enabled in onCreate.
        onBackPressed();
        return true;
    }
}
