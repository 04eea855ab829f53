/*
 * Runs Down_temp against a local PioneerServer. A confirmed pdf or excel choice must post an OTP
 * request for the stored mobile number and open OTP2 with the same code. A failure, or a reply
 * without success, must show a toast and open nothing. Each case also checks the download mode
 * saved in the "Download" preferences.
 */
package com.obralia.virash.pioneer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.PioneerServer;

@RunWith(RobolectricTestRunner.class)
public class DownTempTest {
    PioneerServer server;

    @Before
    public void setUp() throws Exception {
        server = ServerTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Down_temp confirm(String mobile, int button) {
        Context ctx = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the number is stored before the screen is built.
        ctx.getSharedPreferences("LOGIN", Context.MODE_PRIVATE).edit().putString("mobile_number", mobile).commit();
        Down_temp screen = Robolectric.buildActivity(Down_temp.class).setup().get();
        screen.findViewById(button).performClick();
        // The button opens a confirmation dialog, and the request goes out after its positive
        // button is clicked.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return screen;
    }

    @Test
    public void pdfRequestPostsOtpAndOpensOtp2WithTheCode() throws Exception {
        Down_temp screen = confirm("9000000001", R.id.btn_pdf);
        ServerTestSupport.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);

        Map<String, String> sent;
        synchronized (server) {
            assertEquals(1, server.otpRequests.size());
            sent = server.otpRequests.get(0);
        }
        assertEquals("9000000001", sent.get("mobile_number"));
        assertEquals("PDF", sent.get("request_for"));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(OTP2.class.getName(), next.getComponent().getClassName());
        // The code OTP2 checks against is the same one the device posted to the server.
        assertEquals(sent.get("otp"), next.getStringExtra("otp"));
        assertEquals("pdf", screen.getSharedPreferences("Download", Context.MODE_PRIVATE).getString("mode", ""));
    }

    @Test
    public void failureReplyIsShownAndStays() throws Exception {
        Down_temp screen = confirm("9999999999", R.id.btn_excel);
        ServerTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        // The toast carries the whole reply body, and nothing opens.
        assertEquals("{\"success\":\"0\",\"message\":\"Mobile number not registered\"}", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
        // The mode is saved even when the request fails.
        assertEquals("excel", screen.getSharedPreferences("Download", Context.MODE_PRIVATE).getString("mode", ""));
    }

    @Test
    public void replyWithoutSuccessShowsServerError() throws Exception {
        synchronized (server) {
            // Replaces the reply for download-verification with one holding only a message. The
            // missing success key must then lead to the "ServerError" toast.
            server.replies.put("download-verification", Collections.singletonMap("message", "OTP sent"));
        }
        Down_temp screen = confirm("9000000001", R.id.btn_pdf);
        ServerTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("ServerError", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }
}
