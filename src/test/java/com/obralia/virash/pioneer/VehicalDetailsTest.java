/*
 * Starts the Vehical_details screen under Robolectric with chassis, engine, make and model passed
 * as intent extras, then checks that its text views show them, with make and model joined by one
 * space.
 */
package com.obralia.virash.pioneer;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VehicalDetailsTest {
    @Test
    public void showsDetailsFromExtras() {
        // The extra keys must be the ones the screen reads; if a key is renamed on either side,
        // its view stays unset and the assertion for it fails.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Vehical_details.class)
                .putExtra("getChassis_No", "CH0000000003").putExtra("getEngine_No", "EN0000000003")
                .putExtra("getMake", "Tata").putExtra("getModel", "Ace");
        // setup() runs the activity through create, start and resume, so the views are filled
        // before the test reads them.
        Vehical_details screen = Robolectric.buildActivity(Vehical_details.class, intent).setup().get();
        assertEquals("CH0000000003", screen.chassisText.getText().toString());
        assertEquals("EN0000000003", screen.engineText.getText().toString());
        // Make "Tata" and model "Ace" are expected to be shown together as "Tata Ace".
        assertEquals("Tata Ace", screen.makeText.getText().toString());
    }
}
