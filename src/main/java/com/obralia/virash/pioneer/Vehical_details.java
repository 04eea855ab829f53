/*
 * Shows a vehicle's engine number, chassis number, and make with model, taken from string extras
 * on the launching intent. Make and model are joined by a space into one field. A missing extra
 * yields null, which string concatenation renders as the text "null".
 */
package com.obralia.virash.pioneer;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class Vehical_details extends AppCompatActivity {

    TextView engineText, makeText, chassisText;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehical_details);

        engineText = findViewById(R.id.tv_engine);
        makeText = findViewById(R.id.tv_make);
        chassisText = findViewById(R.id.tv_chasis);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar;
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        // getSupportActionBar returns the toolbar installed just above, so setSupportActionBar
        // must come first.
        actionBar.setTitle("Vehical Details");

        Intent intent = getIntent();
        String chassis = intent.getStringExtra("getChassis_No");
        String engine = intent.getStringExtra("getEngine_No");
        String make = intent.getStringExtra("getMake");
        String model = intent.getStringExtra("getModel");

        engineText.setText(engine);
        chassisText.setText(chassis);
        // The make and model are combined here because the layout has no separate model view.
        makeText.setText(make + " " + model);
    }
}
