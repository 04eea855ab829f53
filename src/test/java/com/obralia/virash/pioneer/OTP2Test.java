/*
 * Drives OTP2 with the expected code passed in the "otp" extra and checks its verify button. An
 * empty field and a wrong code each set an error on the field and start nothing. Only the matching
 * code starts Download_Data.
 */
package com.obralia.virash.pioneer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OTP2Test {
    @Test
    public void onlyTheSentCodeOpensDownloadData() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OTP2.class).putExtra("otp", "4821");
        OTP2 screen = Robolectric.buildActivity(OTP2.class, intent).setup().get();
        EditText code = screen.findViewById(R.id.edt_otp);

        screen.findViewById(R.id.btn_verify_otp).performClick();
        assertEquals("Please Enter OTP", code.getError().toString());

        // The wrong code has the same digits and length as the expected one with the last two
        // swapped, so it is rejected only if the whole string is compared.
        code.setText("4812");
        screen.findViewById(R.id.btn_verify_otp).performClick();
        assertEquals("Wrong OTP", code.getError().toString());
        assertNull(shadowOf(screen).getNextStartedActivity());

        code.setText("4821");
        screen.findViewById(R.id.btn_verify_otp).performClick();
        assertEquals(Download_Data.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
