/*
 * Shows one button. Each tap opens an ACTION_VIEW intent on a market: URI built from this app's
 * own package name, which the device hands to its store app. The screen never finishes itself, so
 * pressing back from the store returns to it.
 */
package com.obralia.virash.pioneer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened by Splash_screen when the server serves another version: it asks the user to update and
 * opens the app's store page.
 */
public class UpdateApp extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_app);

        Button updateButton = findViewById(R.id.btn_update_app);
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
        });
    }
}
