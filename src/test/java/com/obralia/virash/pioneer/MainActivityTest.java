/*
 * Tests MainActivity's bottom navigation, its menu rows, and the session check that the home and
 * profile fragments run against the server. Before each test the server starts,
 * ServerTestSupport.logIn leaves an agent logged in whose app id the server holds, and
 * MainActivity is built. tab clicks a navigation item, drains the main looper so the fragment
 * transaction runs, and returns whatever then sits in frame_container.
 */
package com.obralia.virash.pioneer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import server.PioneerServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    PioneerServer server;
    SharedPreferences login = RuntimeEnvironment.getApplication().getSharedPreferences("LOGIN", Context.MODE_PRIVATE);
    /**
     * Starts are read from the application shadow, so the logout's Login start is seen whichever
     * context launches it.
     */
    ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
    MainActivity main;

    // A logged-in agent whose app id the server holds.
    @Before
    public void startLoggedIn() throws Exception {
        server = ServerTestSupport.startServer();
        ServerTestSupport.logIn(server);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    Fragment tab(int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    @Test
    public void bottomNavigationShowsEachFragmentAndMenuRowsOpenTheirScreens() {
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof HomeFragment);
        assertTrue(tab(R.id.navigation_profile) instanceof ProfileFragment);
        assertTrue(tab(R.id.navigation_home) instanceof HomeFragment);
        assertTrue(tab(R.id.navigation_menu) instanceof MenuFragment);

        // The two arrays are parallel: row i must open screen i. They only exist while the menu
        // tab is showing.
        int[] rows = {R.id.li_update_list, R.id.li_complain_rc, R.id.li_download_rc, R.id.li_repo, R.id.li_profile};
        Class<?>[] screens = {ImportMaster_JacksonActivity.class, Complaint.class, Down_temp.class, Myrepoitem.class, Profile.class};
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void sessionCheckKeepsMatchingIdAndLogsOutAnotherDevice() throws Exception {
        // Home and profile each run the id check when shown, and a match starts nothing and keeps
        // LoginKey.
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        ServerTestSupport.waitFor(() -> "App id matches".equals(home.appIdStore.message));
        ProfileFragment profile = (ProfileFragment) tab(R.id.navigation_profile);
        ServerTestSupport.waitFor(() -> "App id matches".equals(profile.appIdStore.message));
        assertEquals("YES", login.getString("LoginKey", ""));
        assertNull(app.getNextStartedActivity());

        // Returning home builds a new HomeFragment that checks again. Waiting for that answer
        // before changing the server's id keeps it from seeing the new id.
        tab(R.id.navigation_home);
        HomeFragment home2 = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        ServerTestSupport.waitFor(() -> "App id matches".equals(home2.appIdStore.message));
        // The agent logs in on another device.
        synchronized (server) {
            // This changes the id only on the server, under its monitor, so the next check finds a
            // mismatch.
            server.agents.get("9000000001").put("uniqueApplicationID", "id-2");
        }
        tab(R.id.navigation_profile);
        // The mismatch logs out: Login starts, and both LoginKey and uniqueAppID are removed.
        ServerTestSupport.waitFor(() -> app.peekNextStartedActivity() != null);
        assertEquals(Login.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        assertFalse(login.contains("LoginKey"));
        assertFalse(login.contains("uniqueAppID"));
    }
}
