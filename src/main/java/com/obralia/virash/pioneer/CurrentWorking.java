/*
 * Static screen that shows the partners layout under a toolbar titled "Partners"; the toolbar's up
 * arrow, like any other menu item, acts as a back press.
 */
package com.obralia.virash.pioneer;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class CurrentWorking extends AppCompatActivity
{
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_current_working_partners);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        ActionBar actionBar = getSupportActionBar();

        // Shows the up arrow, whose tap reaches onOptionsItemSelected below.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Partners");

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Any menu item is treated as back and reported as handled.
        onBackPressed();
        return true;
    }
}
