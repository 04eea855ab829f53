/*
 * Keeps one fragment at a time in frame_container. Each navigation pick replaces it with a new
 * instance of the chosen fragment, so a fragment's state does not survive switching tabs.
 */
package com.obralia.virash.pioneer;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * The main screen: HomeFragment, MenuFragment and ProfileFragment, switched by the bottom
 * navigation. It starts on HomeFragment.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        BottomNavigationView navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                if (item.getItemId() == R.id.navigation_menu) {
                    showFragment(new MenuFragment());
                } else if (item.getItemId() == R.id.navigation_profile) {
                    showFragment(new ProfileFragment());
                } else {
                    showFragment(new HomeFragment());
                }
                // Returning true marks the tapped item as selected.
                return true;
            }
        });
        // After a configuration change, the fragment manager restores the fragment that was shown.
        // Adding HomeFragment only on a first start keeps the user's current tab.
        if (savedInstanceState == null) {
            showFragment(new HomeFragment());
        }
    }

    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
    }
}
