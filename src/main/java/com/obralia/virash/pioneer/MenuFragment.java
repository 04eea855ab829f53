/*
 * Shows a menu of five rows, each starting its own activity when tapped. When its view is created
 * it reads the app number and unique app id from the LOGIN preferences and passes them to
 * UniqueAppIdStore.checkUniqueAppId. This happens every time, without the connectivity check that
 * HomeFragment uses. The card behind the rows gets a transparent background, and once the activity
 * is created the soft keyboard is hidden.
 */
package com.obralia.virash.pioneer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

public class MenuFragment extends Fragment {

    /**
     * Rows of fragment_menu used as buttons; each gets a click listener in onCreateView.
     */
    LinearLayout downloadRcButton,repoButton,updateListButton,complainRcButton,profileButton;
    View rootView;
    UniqueAppIdStore appIdStore;
    String uniqueAppId;

    String appNumber;
    CardView cardView;


    // hide the soft keyboard
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs after onCreateView has returned, so getView() gives the inflated layout here.
        super.onActivityCreated(savedInstanceState);
        ((InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                getView().getWindowToken(),
                0
        );

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_menu, container, false);
        // Missing keys read as empty strings, which are passed on unchanged to checkUniqueAppId.
        final SharedPreferences loginPrefs=getActivity().getSharedPreferences("LOGIN", Context.MODE_PRIVATE);

        appIdStore = new UniqueAppIdStore(getActivity().getApplicationContext());
        uniqueAppId=loginPrefs.getString("uniqueAppID", "");
        appNumber=loginPrefs.getString("appNumber", "");
        appIdStore.checkUniqueAppId(appNumber,uniqueAppId);


        updateListButton = rootView.findViewById(R.id.li_update_list);
        repoButton = rootView.findViewById(R.id.li_repo);
        downloadRcButton = rootView.findViewById(R.id.li_download_rc);
        complainRcButton = rootView.findViewById(R.id.li_complain_rc);
        profileButton = rootView.findViewById(R.id.li_profile);
        cardView = rootView.findViewById(R.id.card);
        // Clears the card's own fill so whatever lies behind it shows through.
        cardView.setCardBackgroundColor(Color.TRANSPARENT);
        updateListButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the import screen without the CLEAR_TOP and NEW_TASK flags that
                // HomeFragment's update button adds.
                Intent intent = new Intent(getActivity(), ImportMaster_JacksonActivity.class);

                startActivity(intent);

            }
        });

        // The remaining rows each start their activity with a plain intent that carries no extras.
        complainRcButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), Complaint.class);

                startActivity(intent);

            }
        });

        downloadRcButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getActivity(), Down_temp.class);
                startActivity(intent);

            }
        });

        repoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), Myrepoitem.class);

                startActivity(intent);

            }
        });

        profileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), Profile.class);

                startActivity(intent);

            }
        });
        return rootView;
    }
}
