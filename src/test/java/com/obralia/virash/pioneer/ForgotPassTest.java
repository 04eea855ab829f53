/*
 * Drives the forgot-password screen against a local test server that is started before each test
 * and stopped after it. Each test builds the activity with Robolectric, fills the mobile field and
 * clicks send. It then polls with waitFor until the asynchronous reply has produced a toast or a
 * started activity, and checks what the screen did. The server object is shared with the app's
 * request thread, so the tests hold its monitor while reading its SMS log or changing its canned
 * replies.
 */
package com.obralia.virash.pioneer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.PioneerServer;

@RunWith(RobolectricTestRunner.class)
public class ForgotPassTest {
    /**
     * Replaced before every test. The tests read its smsLog and write its replies map.
     */
    PioneerServer server;

    @Before
    public void startServer() throws Exception {
        server = ServerTestSupport.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void sendsRegisteredNumberAndRejectsOthers() throws Exception {
        ForgotPass screen = Robolectric.buildActivity(ForgotPass.class).setup().get();
        // An empty field is rejected on the screen itself: the error is set before the click
        // returns, so no wait is needed.
        screen.sendButton.performClick();
        assertEquals("Please Enter Register Mobile Number", screen.mobileInput.getError().toString());

        screen.mobileInput.setText("9999999999");
        screen.sendButton.performClick();
        // The reply comes back off the test thread, so the toast only shows up after a delay that
        // waitFor polls through.
        ServerTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Wrong Number, Please try again with proper credentials", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        screen.mobileInput.setText("9000000001");
        screen.sendButton.performClick();
        // Peeking rather than getting leaves the intent queued, so the assertion below can still
        // take it.
        ServerTestSupport.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals("Password sent to your registered mobile number", ShadowToast.getTextOfLatestToast());
        assertEquals(Login.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // On success the screen opens Login and also finishes itself.
        assertTrue(screen.isFinishing());
        synchronized (server) {
            // The last log entry is the SMS the click just caused.
            assertEquals("SMS to 9000000001: Your password is ravi@123", server.smsLog.get(server.smsLog.size() - 1));
        }
    }

    @Test
    public void replyWithoutSuccessShowsAnErrorAndStays() throws Exception {
        synchronized (server) {
            // The canned reply carries a message but no success flag, and the screen must treat
            // that as a failure.
            server.replies.put("forgot-password", "{\"message\":\"Try again later\"}");
        }
        ForgotPass screen = Robolectric.buildActivity(ForgotPass.class).setup().get();
        screen.mobileInput.setText("9000000001");
        screen.sendButton.performClick();
        ServerTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // Neither navigation nor finishing happens, so the user stays on the screen to try again.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
    }
}
