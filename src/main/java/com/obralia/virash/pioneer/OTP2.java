/*
 * On each tap of the verify button, compares the typed text with the code from the intent. A match
 * opens Download_Data and finishes this screen; anything else sets an error on the field. The Up
 * arrow acts as back.
 */
package com.obralia.virash.pioneer;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Opened by Down_temp with the code it sent in the "otp" extra. The typed code must match it to
 * open Download_Data.
 */
public class OTP2 extends AppCompatActivity {
    EditText otpInput;
    Button verifyButton;
    String otp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp2);

        Toolbar toolbar = findViewById(R.id.toolbar_otp);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Verify OTP");

        // This is null when the extra is missing. Then no typed code can equal it, and every
        // non-empty entry is marked wrong.
        otp = getIntent().getStringExtra("otp");
        otpInput = findViewById(R.id.edt_otp);
        verifyButton = findViewById(R.id.btn_verify_otp);

        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = otpInput.getText().toString();
                if (code.equals("")) {
                    otpInput.setError("Please Enter OTP");
                } else if (code.equals(otp)) {
                    Intent intent = new Intent(OTP2.this, Download_Data.class);
                    startActivity(intent);
                    // Finishing here means back from Download_Data does not return to code entry.
                    finish();
                } else {
                    otpInput.setError("Wrong OTP");
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        onBackPressed();
        return true;
    }
}
