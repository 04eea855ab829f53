/*
 * Tests the Login screen against the test server. A correct password stores the session keys,
 * sends the app id to the server and opens MainActivity, whose home fragment then confirms that
 * id. Empty fields, a wrong password and the signup and forgot links are checked as well. Each
 * test gets a fresh Login built after the server starts, and submit fills both fields and clicks
 * login.
 */
package com.obralia.virash.pioneer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.PioneerServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    PioneerServer server;
    Login login;

    @Before
    public void startServer() throws Exception {
        server = ServerTestSupport.startServer();
        login = Robolectric.buildActivity(Login.class).setup().get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    void submit(String mobile, String password) {
        login.mobileInput.setText(mobile);
        login.passwordInput.setText(password);
        login.loginButton.performClick();
    }

    @Test
    public void rightPasswordWritesKeysAndStaysLoggedInOnMain() throws Exception {
        submit("9000000001", "ravi@123");
        // One main-looper task at a time until Login routes, so the store's reply is not handled.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        Intent next;
        // One fifteen-second deadline bounds both this loop and the server poll further down.
        long deadline = System.currentTimeMillis() + 15000;
        while ((next = shadowOf(login).getNextStartedActivity()) == null && System.currentTimeMillis() < deadline) {
            // When the looper is idle the sleep gives the request thread time to post its reply
            // before the next check.
            if (!looper.isIdle()) {
                looper.runOneTask();
            } else {
                Thread.sleep(20);
            }
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        SharedPreferences prefs = login.getSharedPreferences("LOGIN", Context.MODE_PRIVATE);
        assertEquals("YES", prefs.getString("LoginKey", ""));
        assertEquals("9000000001", prefs.getString("mobile_number", ""));
        assertEquals("Ravi Kumar", prefs.getString("name", ""));
        assertEquals("1", prefs.getString("flag_data", ""));
        assertEquals("9000000001", prefs.getString("appNumber", ""));
        // The id stored locally at login must equal the one the server holds, or the next screen
        // would treat the session as moved elsewhere.
        String appId = prefs.getString("uniqueAppID", "");
        // The server has the id before the next screen checks it, as the store was sent first.
        for (;;) {
            // The agents map is written by the server thread, so it is read only under the
            // server's monitor.
            synchronized (server) {
                if (appId.equals(server.agents.get("9000000001").get("uniqueApplicationID"))) {
                    break;
                }
            }
            assertTrue(System.currentTimeMillis() < deadline);
            Thread.sleep(20);
        }

        // MainActivity is started with the exact intent Login queued.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        // appIdStore.message is set when the fragment's id check gets its answer, which happens
        // off the test thread.
        ServerTestSupport.waitFor(() -> home.appIdStore.message != null);
        assertEquals("App id matches", home.appIdStore.message);
        // A matching id starts no activity and leaves LoginKey as YES.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("YES", prefs.getString("LoginKey", ""));
        synchronized (server) {
            assertEquals(prefs.getString("uniqueAppID", ""), server.agents.get("9000000001").get("uniqueApplicationID"));
        }
    }

    @Test
    public void emptyFieldsGetErrorsWrongPasswordShowsMessageAndLinksOpenTheirScreens() throws Exception {
        // The mobile check runs first, so with both fields empty only the mobile field gets an
        // error.
        submit("", "");
        assertEquals("Please Enter Mobile Number", login.mobileInput.getError().toString());
        submit("9000000001", "");
        assertEquals("Please Enter Password", login.passwordInput.getError().toString());

        // A wrong password gets a toast from the server's answer. There is no navigation, and
        // LoginKey is never written.
        submit("9000000001", "wrong");
        ServerTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Invalid mobile number or password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.getSharedPreferences("LOGIN", Context.MODE_PRIVATE).contains("LoginKey"));

        // The links open Signup and ForgotPass directly, with no server round trip.
        login.signupLink.performClick();
        assertEquals(Signup.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        login.forgotLink.performClick();
        assertEquals(ForgotPass.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
