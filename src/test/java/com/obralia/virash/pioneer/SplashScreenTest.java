/*
 * Checks where Splash_screen sends the user: Login with no login stored, MainActivity once logged
 * in, ImportMaster_JacksonActivity when a stored data count is set, and UpdateApp when the
 * server's version differs from the app's. When a different mobile number and a name are stored,
 * it routes back to Login and removes the login keys. It also checks that an unreadable or
 * incomplete version reply shows a failure dialog, and that offline the splash skips the server
 * and routes on a three second timer. Each route() call builds a fresh splash and advances the
 * main looper a second at a time until a screen is started.
 */
package com.obralia.virash.pioneer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import server.PioneerServer;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {
    PioneerServer server;
    /**
     * JUnit makes a new instance for each test, so these are read again from that test's
     * application.
     */
    Context app = RuntimeEnvironment.getApplication();
    SharedPreferences login = app.getSharedPreferences("LOGIN", Context.MODE_PRIVATE);

    @Before
    public void startServer() throws Exception {
        server = ServerTestSupport.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    // Starts the splash screen and returns the screen it opens once the splash time has passed.
    Intent route() throws InterruptedException {
        ShadowActivity splash = shadowOf(Robolectric.buildActivity(Splash_screen.class).setup().get());
        ServerTestSupport.waitFor(() -> {
            // Each poll moves the main looper clock forward one second, so the splash delay passes
            // in virtual time, then checks whether a screen was started.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return splash.peekNextStartedActivity() != null;
        });
        return splash.getNextStartedActivity();
    }

    static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void routesByVersionAccessLoginAndCounts() throws Exception {
        assertEquals(Login.class.getName(), screen(route()));

        ServerTestSupport.logIn(server);
        assertEquals(MainActivity.class.getName(), screen(route()));

        // A stored server_data_count sends a logged-in agent to the import screen instead of
        // MainActivity, and it stays stored for the rest of this test.
        app.getSharedPreferences("Jackson", Context.MODE_PRIVATE).edit().putString("server_data_count", "8").commit();
        assertEquals(ImportMaster_JacksonActivity.class.getName(), screen(route()));

        synchronized (server) {
            // A server version unlike the app's own sends the splash to UpdateApp; it is put back
            // afterwards so that the last step routes on the login alone.
            server.appVersion = "1.29";
        }
        Intent update = route();
        assertEquals(UpdateApp.class.getName(), screen(update));
        UpdateApp updateApp = Robolectric.buildActivity(UpdateApp.class, update).setup().get();
        // The update button starts a view intent for the app's store listing, identified by its
        // package name.
        updateApp.findViewById(R.id.btn_update_app).performClick();
        assertEquals("market://details?id=com.obralia.virash.pioneer",
                shadowOf(updateApp).getNextStartedActivity().getDataString());
        synchronized (server) {
            server.appVersion = "1.28";
        }

        // With another mobile number and a name stored, the splash routes to Login and removes all
        // three login keys, so a later launch starts logged out.
        login.edit().putString("mobile_number", "9000000002").putString("name", "Sunil Patil").commit();
        assertEquals(Login.class.getName(), screen(route()));
        assertFalse(login.contains("LoginKey"));
        assertFalse(login.contains("mobile_number"));
        assertFalse(login.contains("name"));
    }

    @Test
    public void unreadableVersionReplyShowsFailure() throws Exception {
        // Both replies count as failures: the first is not JSON, and the second carries only the
        // version field.
        String[] replies = {"<html>502 Bad Gateway</html>", "{\"app_version\":\"1.28\"}"};
        for (int i = 0; i < replies.length; i++) {
            synchronized (server) {
                server.replies.put("check-app-version", replies[i]);
            }
            Robolectric.buildActivity(Splash_screen.class).setup();
            // Shown dialogs build up across the loop within one test, so launch i waits for i + 1
            // dialogs rather than one.
            int shown = i + 1;
            ServerTestSupport.waitFor(() -> ShadowDialog.getShownDialogs().size() == shown);
            assertEquals("Server is not responding.Please try Again Later",
                    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        }
    }

    @Test
    public void offlineRoutesAfterThreeSecondsWithoutServerChecks() {
        // Online, this version would open UpdateApp.
        synchronized (server) {
            server.appVersion = "0";
        }
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        login.edit().putString("LoginKey", "YES").commit();
        Splash_screen screen = Robolectric.buildActivity(Splash_screen.class).setup().get();
        // Online, the layout is set only once the server has answered.
        assertEquals("App Version : 1.28", ((TextView) screen.findViewById(R.id.app_version_code)).getText().toString());
        ShadowActivity splash = shadowOf(screen);
        // Nothing is started after 2900 ms and the next 100 ms starts MainActivity, which pins the
        // offline delay to three seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(splash.peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MainActivity.class.getName(), screen(splash.getNextStartedActivity()));
    }
}
