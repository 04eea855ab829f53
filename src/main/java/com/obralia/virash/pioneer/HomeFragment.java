/*
 * Shows a search screen that looks up locally stored records by number and lists them, with two
 * search boxes that narrow the shown list. When the view is created it opens a Realm instance and
 * reads login and sync values from shared preferences. If a connection was found, it then posts
 * the last sync serial numbers to the server and passes the app number and id to
 * UniqueAppIdStore.checkUniqueAppId. A reply flag of "yes" reveals the update button, which opens
 * the import screen. Typing four characters or pressing the keyboard search action runs
 * searchByRcNo, which fills items from Realm and switches between the list and the empty message.
 * The Realm instance lives from onCreateView to onDestroyView, and every search needs it open.
 */
package com.obralia.virash.pioneer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

public class HomeFragment extends Fragment {
    /**
     * Preferences file LOGIN; supplies uniqueAppID and appNumber, each read as an empty string
     * when missing.
     */
    SharedPreferences loginPrefs;
    /**
     * Preferences file Jackson; supplies the last sync serial numbers that notifyUpdateRcNo posts
     * to the server.
     */
    SharedPreferences jacksonPrefs;
    String appNumber;
    String uniqueAppId;
    UniqueAppIdStore appIdStore;
    EditText numberInput,voiceInput;
    RecyclerView recyclerView;
    View rootView;
    private SearchView  searchSeries,searchState;
    TextView emptyView;
    FrameLayout frameFab;
    FloatingActionButton updateFab;
    /**
     * Results of the latest search, cleared at the start of each one and handed to the adapter
     * that search builds. It is created at the end of onCreateView; the listeners registered
     * earlier read it only when they fire, after that method has returned.
     */
    List<Vehicle> items;
    /**
     * Replaced by a new adapter on every search that finds records and null before the first one,
     * so the filter listeners reach it only while items is non-empty.
     */
    VehicleAdapter adapter;
    Realm realm;
    LinearLayoutManager layoutManager;
    ConnectivityChecker connectivity = new ConnectivityChecker();
    /**
     * Set once in onCreateView and not refreshed afterwards, so a connection that comes up later
     * does not trigger the server call.
     */
    boolean connected = false;
    // release the Realm instance
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with getDefaultInstance in onCreateView; searchByRcNo uses this instance, so no
        // search may run once the view is destroyed.
        if (realm != null) realm.close();
    }

    // hide the soft keyboard
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs after onCreateView has returned, so getView() gives the inflated layout here.
        super.onActivityCreated(savedInstanceState);
        ((InputMethodManager) getActivity()
                .getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                getView()
                        .getWindowToken(), 0);
    }


    /**
     * Handles only request code 10 with RESULT_OK; any other result, or a null intent, leaves
     * voiceInput unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                ArrayList<String> result = data
                        .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                // The recognizer returns its matches as a list; only the first entry is used.
                voiceInput.setText(result.get(0));
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_home_first, container, false);
        // Every search uses this instance. It is closed in onDestroyView.
        realm = Realm.getDefaultInstance();

        numberInput = rootView.findViewById(R.id.numser);
        // The focus listener that clears the text is attached further down, so this first focus
        // clears nothing.
        numberInput.requestFocus();
        searchSeries =  rootView.findViewById(R.id.search);
        searchState =  rootView.findViewById(R.id.search_state);
        frameFab =  rootView.findViewById(R.id.frame_fab);
        updateFab =  rootView.findViewById(R.id.fab_update);

        // To check internet is available
        connected = connectivity.isConnected();

        // read login data and the last sync state from shared preferences
         loginPrefs =getActivity().getSharedPreferences("LOGIN",Context.MODE_PRIVATE);
         jacksonPrefs = getActivity().getSharedPreferences("Jackson",Context.MODE_PRIVATE);

        // Each key reads as an empty string when missing, and notifyUpdateRcNo then posts that
        // empty string.
        String last_update_date_time = jacksonPrefs.getString("last_update_date_time", "");
        String last_srno = jacksonPrefs.getString("last_srno", "");
        String last_delete_srno = jacksonPrefs.getString("last_delete_srno", "");

        appIdStore = new UniqueAppIdStore(getActivity().getApplicationContext());
        uniqueAppId=loginPrefs.getString("uniqueAppID", "");
        appNumber=loginPrefs.getString("appNumber", "");
        // Both calls need the network, so they are skipped when the check above found no
        // connection.
        if (connected) {
            notifyUpdateRcNo(last_srno,last_delete_srno);
            appIdStore.checkUniqueAppId(appNumber,uniqueAppId);
        }

        updateFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ImportMaster_JacksonActivity.class);
                // With CLEAR_TOP, if the import screen already sits in the task, the activities
                // above it are closed rather than a second copy being stacked on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });


        numberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {


                // A search starts as soon as the text is exactly four characters long: typing 1,
                // 2, 3, 4 searches for "1234" on the fourth key. Clearing the box calls this
                // method again with length 0, which does nothing, so the reset does not loop.
                if (s.toString().length() == 4) {

                    searchByRcNo(s.toString());
                    numberInput.setText("");
                }

            }
        });
        // search when the keyboard's search action is pressed

        numberInput.setOnEditorActionListener(new EditText.OnEditorActionListener(){

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the keyboard's search action is consumed; other actions return false and
                // get the default handling. Unlike the four-character trigger, this searches text
                // of any non-empty length.
                if(actionId== EditorInfo.IME_ACTION_SEARCH){
                    if (numberInput.getText().toString().equals("")) {
                        numberInput.setError("insert Number");
                    } else {

                        String str = numberInput.getText().toString();
                        searchByRcNo(str);
                        numberInput.setText("");
                    }

                    return true;
                }
                return false;
            }

        });

        //clear text on focus

        numberInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    numberInput.setText("");
                }
            }
        });

       // Each query goes to the adapter's filter with the prefix "sc", so typing CD filters with
       // "scCD"; the state box below uses "fn". Filtering is skipped while items is empty, and
       // returning false leaves the SearchView's own handling in place.
       searchSeries.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                if (items.size() != 0) {
                    adapter.getFilter().filter("sc" + s);
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {

                if (items.size() != 0) {
                    adapter.getFilter().filter("sc" + s);
                }


                return false;
            }
        });

        // Works like the series box but with the prefix "fn": typing AB filters with "fnAB".
        searchState.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                if (items.size() != 0) {
                    adapter.getFilter().filter("fn" + s);
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {

                if (items.size() != 0) {
                    adapter.getFilter().filter("fn" + s);
                }


                return false;
            }
        });

        items = new ArrayList<>();
        emptyView = rootView.findViewById(R.id.empty_tv);
        recyclerView = rootView.findViewById(R.id.recyclerview);
        recyclerView.setClickable(true);
        // Tells the RecyclerView that adapter changes do not change its own size, so it can skip
        // re-measuring itself.
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));

        return rootView;
    }
    /**
     * Shows every stored record whose Rc_No contains the given text. The query runs inside
     * executeTransaction, which finishes on the calling thread before returning, so items is fully
     * built when the visibility check below reads it. A search that finds nothing disables both
     * filter boxes and shows the empty message.
     */
    private void searchByRcNo(final String rc_No) {

        items.clear();

        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {

                try {
                    RealmQuery<RcRecord> query = realm.where(RcRecord.class);
                    // contains matches the text anywhere in the value, so 12 matches both AB 12 CD
                    // and XY 12 ZZ.
                    query.contains("Rc_No", rc_No);
                    RealmResults<RcRecord> result ;
                            // Results come back in ascending string order of Rc_No.
                            result =query.findAllSorted("Rc_No");


                    for (RcRecord record : result) {


                        Vehicle vehicle = new Vehicle();
                        vehicle.setRcNumber(record.getRcNo());
                        // The mail date is kept as text. A null date
                        // throws and ends the loop early.
                        vehicle.setMailDate(record.getMailDate().toString());
                        vehicle.setSerialNumber(record.getSrNo());
                        // Splits on runs of whitespace, so at least three tokens are needed. For
                        // example, "AB 12 CD" gives state code "AB" and series "CD". Fewer tokens throw
                        // and are caught below.
                        String[] rcParts = record.getRcNo().trim().split("\\s+");
                        vehicle.setSeries(rcParts[2]);
                        vehicle.setStateCode(rcParts[0]);
                        items.add(vehicle);

                    }
                } catch (Exception e) {
                    // Concatenating with an empty string shows "null" when the exception has no
                    // message. Vehicles added before the failure stay in items and are still
                    // shown.
                    Toast.makeText(getActivity(),""+e.getMessage(),Toast.LENGTH_SHORT).show();
                }


            }
        });

        if (items.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            searchSeries.setEnabled(false);
            searchState.setEnabled(false);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            searchSeries.setEnabled(true);
            searchState.setEnabled(true);
            // A new adapter is built over items for each search that finds records, instead of
            // updating the previous one.
            adapter = new VehicleAdapter(items, getActivity());
            adapter.notifyDataSetChanged();
            recyclerView.setAdapter(adapter);

        }


    }
    /**
     * Posts the last synced serial numbers and lets handleUpdateResponse decide from the reply
     * whether to show the update button. Failures only produce a toast, and only for the error
     * kinds checked below.
     */
    private void notifyUpdateRcNo( final String last_srno,final String last_delete_srno) {
        final String url = ServerUrl.of("https://app-server.example//app/notifyUpdateRcNo.php");


        Request<String> stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            handleUpdateResponse(response);

                        } catch (JSONException e) {
                            // A reply that is not JSON or has no flag key is only logged, and the
                            // update button stays hidden.
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // No message once the fragment has left its activity.
                        if (getActivity() == null) return;
                        // NoConnectionError extends NetworkError in Volley, so it is tested first
                        // to get its own message. Other errors, such as a parse error, show
                        // nothing.
                        if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                            Toast.makeText(getActivity(), "Server is not connected to internet.", Toast.LENGTH_LONG).show();
                        } else if (error instanceof AuthFailureError) {
                            Toast.makeText(getActivity(), "server couldn't find the authenticated request.", Toast.LENGTH_LONG).show();
                        } else if (error instanceof ServerError) {
                            Toast.makeText(getActivity(), "Server is not responding.Please try Again Later", Toast.LENGTH_LONG).show();
                        } else if (error instanceof NetworkError) {
                            Toast.makeText(getActivity(), "Your device is not connected to internet.", Toast.LENGTH_LONG).show();
                        }
                    }
                }
        ) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                //Adding parameters
                params.put("last_srno", last_srno);
                params.put("last_delete_srno", last_delete_srno);


                return params;
            }
        };

        // With one retry and a backoff multiplier of 1.0, the first attempt waits 30000 ms and the
        // retry waits 30000 + 30000 × 1.0 = 60000 ms.
        int MY_SOCKET_TIMEOUT_MS = 30000;
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                1,
                1.0f));

        // Each call makes its own queue. The finished listener stops it once its single request
        // completes, whether it succeeded or failed, so its threads do not outlive the call.
        RequestQueue queue = Volley.newRequestQueue(getActivity());
        queue.addRequestFinishedListener(finished -> queue.stop());
        queue.add(stringRequest);

    }
    /**
     * Shows the frame holding the update button only when flag is exactly "yes"; any other value
     * leaves it unchanged. getString throws JSONException when flag is missing.
     */
    private void handleUpdateResponse(String response) throws JSONException {
        JSONObject jsonObj = new JSONObject(response);
        String flag = jsonObj.getString("flag");
        if (flag.equals("yes")) {
            // display update floating button
         frameFab.setVisibility(View.VISIBLE);
        }
    }
}
