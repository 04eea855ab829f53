/*
 * Shows the profile layout and checks the stored login with the server each time its view is
 * created. onCreateView reads "uniqueAppID" and "appNumber" from the "LOGIN" preferences, with
 * empty strings if they are absent. It passes them to UniqueAppIdStore.checkUniqueAppId, which may
 * clear the login and open Login later, and returns the view without waiting for it.
 * onActivityCreated then hides the soft keyboard.
 */
package com.obralia.virash.pioneer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

public class ProfileFragment extends Fragment {
    String uniqueAppId,appNumber;
    UniqueAppIdStore appIdStore;
    View rootView;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // hide keyboard
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // getView() is not null here because onCreateView has already returned rootView.
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_profile, container, false);

        SharedPreferences preferences = getActivity().getSharedPreferences("LOGIN", Context.MODE_PRIVATE);
        appIdStore = new UniqueAppIdStore(getActivity().getApplicationContext());

        uniqueAppId = preferences.getString("uniqueAppID", "");
        appNumber = preferences.getString("appNumber", "");

        // The check only queues a network request, so the fragment keeps showing while it runs.
        appIdStore.checkUniqueAppId(appNumber, uniqueAppId);

        return rootView;
    }
}
