/*
 * Fills in the Signup form and checks saving against a local server. A full valid form is posted
 * and opens Login. Invalid fields produce validation dialogs in a fixed order and send nothing,
 * and an already registered mobile number leads to ForgotPass. With no network the screen shows a
 * retry layout instead of the form. form builds a screen with fixed values where only the three
 * number fields vary, and submit and dialogAfterSave click save and return either the next screen
 * or the dialog text.
 */
package com.obralia.virash.pioneer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import server.PioneerServer;

@RunWith(RobolectricTestRunner.class)
public class SignupTest {
    PioneerServer server;

    @Before
    public void startServer() throws Exception {
        server = ServerTestSupport.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static Signup form(String mobile, String alternate, String aadhar) {
        Signup s = Robolectric.buildActivity(Signup.class).setup().get();
        s.edt_fullname.setText("Asha Rao");
        s.edt_fatherfullname.setText("Gopal Rao");
        s.edt_email.setText("asha@example.com");
        s.edt_pass.setText("asha@123");
        s.edt_pincode.setText("411002");
        s.edt_city.setText("Pune");
        s.edt_district.setText("Pune");
        s.edt_mobile.setText(mobile);
        s.edt_alternamemobile.setText(alternate);
        s.edt_adharNumber.setText(aadhar);
        return s;
    }

    /**
     * Returns the class name of the screen started after save, waiting for it because the save
     * request completes off the main thread.
     */
    static String submit(Signup s) throws InterruptedException {
        s.btn_save.performClick();
        ServerTestSupport.waitFor(() -> shadowOf(s).peekNextStartedActivity() != null);
        return shadowOf(s).getNextStartedActivity().getComponent().getClassName();
    }

    static String dialogAfterSave(Signup s) {
        s.btn_save.performClick();
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void fullFormIsPostedAndOpensLogin() throws Exception {
        assertEquals(Login.class.getName(), submit(form("9000000099", "9000000098", "111122223333")));
        synchronized (server) {
            Map<String, String> agent = server.agents.get("9000000099");
            assertEquals("Asha Rao", agent.get("full_name"));
            assertEquals("asha@123", agent.get("password"));
            assertEquals("9000000098", agent.get("alt_mob_number"));
            assertEquals("111122223333", agent.get("aadhar"));
        }
    }

    @Test
    public void dialogChainShowsFirstFailingCheck() {
        // Every number field starts invalid, and each step fixes only the field the dialog named,
        // showing that the checks run mobile, alternate, Aadhaar and then the same-number check,
        // stopping at the first failure.
        Signup s = form("900000", "900000", "1111");
        assertEquals("Please Enter Valid Mobile number", dialogAfterSave(s));
        s.edt_mobile.setText("9000000099");
        assertEquals("Please Enter Valid Alternate Mobile number", dialogAfterSave(s));
        s.edt_alternamemobile.setText("9000000099");
        assertEquals("Please Enter Valid aadhar number", dialogAfterSave(s));
        s.edt_adharNumber.setText("111122223333");
        // Equal primary and alternate numbers pass every length check and are rejected only by
        // this last check.
        assertEquals("Alternate Number Should not be same as Primary Number", dialogAfterSave(s));
        assertNull(shadowOf(s).getNextStartedActivity());
        synchronized (server) {
            assertFalse(server.agents.containsKey("9000000099"));
        }
    }

    @Test
    public void registeredNumberOpensForgotPassAndOfflineShowsRetry() throws Exception {
        // This mobile number belongs to the agent in the server's start data that
        // ServerTestSupport.logIn uses, so registering it leads to ForgotPass rather than Login.
        assertEquals(ForgotPass.class.getName(), submit(form("9000000001", "9000000098", "111122223333")));

        Context app = RuntimeEnvironment.getApplication();
        // Removing the active network before building a new Signup makes it show the try-again
        // button and no save button.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Signup offline = Robolectric.buildActivity(Signup.class).setup().get();
        assertNotNull(offline.findViewById(R.id.btn_tryagain));
        assertNull(offline.findViewById(R.id.btn_Save));
    }
}
