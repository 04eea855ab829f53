/*
 * Tests the master-data import screen, which pages RC records from the test server into Realm and
 * keeps its progress in the "Jackson" preferences. update opens the screen, clicks Update and
 * waits until last_srno reaches the serial it is given, which happens at the end of the chain.
 * stored reads Realm sorted by Rc_No, and serverRcNos sorts the server's rows the same way, so the
 * two lists compare directly. Tests change server rows under its monitor between update calls, so
 * each later update takes the incremental path rather than the full import. Clearing, a bad mail
 * date, an unreadable reply and the offline layout are covered too.
 */
package com.obralia.virash.pioneer;

import static com.obralia.virash.pioneer.ServerTestSupport.startServer;
import static com.obralia.virash.pioneer.ServerTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import io.realm.Realm;
import server.PioneerServer;

@RunWith(RobolectricTestRunner.class)
public class ImportMasterTest {
    PioneerServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        // Written with commit before any screen opens, so every request it makes already has the
        // agent's number.
        RuntimeEnvironment.getApplication().getSharedPreferences("LOGIN", 0).edit().putString("appNumber", "9000000001").commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void fullImportTakesEveryPageAndMatchesCounts() throws Exception {
        // 8 rows at 3 a page: the chain needs three rounds, and the screen restarts once, after
        // the last.
        ShadowActivity first = shadowOf(update("8"));
        // Only one start is queued: the restart after the last page. The second get returning null
        // proves the earlier pages started nothing.
        assertNotNull(first.getNextStartedActivity());
        assertNull(first.getNextStartedActivity());
        // Equal sorted lists mean every server row is stored exactly once.
        assertEquals(serverRcNos(), stored());
        SharedPreferences prefs = jackson();
        // These prefs hold the sync flag and the server and mobile counts. The screen reopened
        // below reads them to choose its icons.
        assertEquals("1", prefs.getString("sync", ""));
        assertEquals("1", prefs.getString("last_delete_srno", ""));
        assertEquals("8", prefs.getString("server_data_count", ""));
        assertEquals("8", prefs.getString("mobile_data_count", ""));

        ImportMaster_JacksonActivity screen = open();
        TextView sync = screen.findViewById(R.id.tv_mobile_Sync);
        TextView mobile = screen.findViewById(R.id.tv_mobile_data_count);
        // Index 1 of getCompoundDrawables is the top drawable and index 2 the right one. The sync
        // row shows the check, and the mobile count has no right-hand icon.
        assertEquals(R.drawable.ic_check, shadowOf(sync.getCompoundDrawables()[1]).getCreatedFromResId());
        assertNull(mobile.getCompoundDrawables()[2]);
    }

    @Test
    public void updateAddsNewRowsAndDropsListedAndOutdatedRows() throws Exception {
        // addRow gives each row the next serial, so the eight seeded rows end at 8 and each added
        // row raises the number update waits for by one. deleteRow does not raise last_srno.
        update("8");
        synchronized (server) {
            // The oldest row leaves the server's list, so list_startdate moves past its date.
            server.rows.removeIf(r -> r.get("Rc_No").equals("MH 12 AB 1234"));
            server.deleteRow("KA 01 EF 4321");
            server.addRow("MH 20 XY 4321", "2024-06-01");
        }
        // Rows go from eight, minus the outdated one and the listed one, plus the new one, to
        // seven, which mobile_data_count records.
        update("9");
        assertEquals(serverRcNos(), stored());
        // The one new deletion entry moves the deletion serial from 1 to 2.
        assertEquals("2", jackson().getString("last_delete_srno", ""));
        assertEquals("7", jackson().getString("mobile_data_count", ""));

        // Numbers sent with spaces around them still match the stored ones.
        synchronized (server) {
            // The add makes serial 10 and the delete is another deletion entry. Both carry padding
            // that must be trimmed before matching.
            server.addRow(" MH 14 CD 5678 ", "2024-06-02");
            server.deleteRow(" GJ 05 AB 1234 ");
        }
        update("10");
        // A frequency of 1 shows the padded add did not create a second copy.
        assertEquals(1, Collections.frequency(stored(), "MH 14 CD 5678"));
        assertFalse(stored().contains("GJ 05 AB 1234"));

        // A listed number deletes only itself, not a longer number that holds it.
        synchronized (server) {
            // Two rounds: the first stores the short number, and the second lists it for deletion.
            // The second round also adds a row, because deleteRow alone would never move last_srno
            // to 12.
            server.addRow("MH 14 CD 567", "2024-06-03");
        }
        update("11");
        synchronized (server) {
            server.deleteRow("MH 14 CD 567");
            server.addRow("MH 15 EE 1000", "2024-06-04");
        }
        update("12");
        // The stored list is the failure message, so a failing run shows what was kept.
        assertTrue(stored().toString(), stored().contains("MH 14 CD 5678"));
        assertFalse(stored().contains("MH 14 CD 567"));
    }

    @Test
    public void clearEmptiesDatabaseAndPrefs() throws Exception {
        update("8");
        open().findViewById(R.id.btn_clear_realm_db).performClick();
        // The wipe runs only after the confirmation's positive button, and it finishes
        // asynchronously, hence the wait on empty prefs.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> jackson().getAll().isEmpty());
        assertEquals(0, stored().size());
    }

    @Test
    public void badMailDateSkipsOnlyItsRowInUpdateAndFullImport() throws Exception {
        update("8");
        synchronized (server) {
            server.addRow("MH 21 AA 1111", "2024-06-01");
            // A slash-separated date does not parse, so only this row should be skipped.
            server.addRow("MH 22 BB 2222", "2024/06/01");
            server.addRow("MH 23 CC 3333", "2024-06-02");
            server.rows.removeIf(r -> r.get("Rc_No").equals("MH 12 AB 1234"));
            server.deleteRow("KA 01 EF 4321");
        }
        // The three added rows take serials 9 to 11.
        update("11");
        List<String> rc = stored();
        // Only the bad row is left out: the rows around it, the date cutoff and the deletion list
        // are all applied.
        assertTrue(rc.contains("MH 21 AA 1111") && rc.contains("MH 23 CC 3333"));
        assertFalse(rc.contains("MH 22 BB 2222") || rc.contains("MH 12 AB 1234") || rc.contains("KA 01 EF 4321"));

        // A full import of the same rows, whose last page is MH 21, the bad row and MH 23: the rows
        // around the bad one are stored and the parse message shows.
        open().findViewById(R.id.btn_clear_realm_db).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> jackson().getAll().isEmpty());
        // With the prefs and database emptied, the same call now runs the full import instead of
        // an update.
        update("11");
        rc = stored();
        assertTrue(rc.contains("MH 21 AA 1111") && rc.contains("MH 23 CC 3333"));
        assertFalse(rc.contains("MH 22 BB 2222"));
        // The toast carries the parser exception's message for the bad date.
        assertTrue(ShadowToast.showedToast("Unparseable date: \"2024/06/01\""));
    }

    @Test
    public void unreadableReplyEndsTheChainWithoutSuccess() throws Exception {
        // A bare local server answers every path with 200 and an HTML body, so parsing the reply
        // as JSON fails at its first character.
        HttpServer page = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        page.createContext("/", ex -> {
            // A length of 0 tells HttpServer to use chunked encoding, so any body size can be
            // written.
            ex.sendResponseHeaders(200, 0);
            ex.getResponseBody().write("<html>".getBytes());
            ex.close();
        });
        page.start();
        System.setProperty("pioneer.server", "http://127.0.0.1:" + page.getAddress().getPort());
        ImportMaster_JacksonActivity screen = open();
        screen.findViewById(R.id.btn_update).performClick();
        // The screen finishes when the chain ends, even after a failure, so finishing is the
        // signal to check the toasts.
        waitFor(screen::isFinishing);
        page.stop(0);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Unexpected character"));
        assertFalse(ShadowToast.showedToast("Data Updated Successfully"));
    }

    @Test
    public void offlineShowsNoConnectionLayout() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the screen sees itself as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        ImportMaster_JacksonActivity screen = open();
        // btn_update is missing because the no-connection layout was inflated instead of the
        // import layout.
        assertNull(screen.findViewById(R.id.btn_update));
        // Try again finishes the screen and starts it anew, so it checks the connection again.
        screen.findViewById(R.id.btn_tryagain).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(ImportMaster_JacksonActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    static ImportMaster_JacksonActivity open() {
        return Robolectric.buildActivity(ImportMaster_JacksonActivity.class).setup().get();
    }

    // Opens the screen, clicks Update, waits until the chain has saved this last serial and
    // returns that screen.
    static ImportMaster_JacksonActivity update(String lastSrno) throws InterruptedException {
        ImportMaster_JacksonActivity screen = open();
        screen.findViewById(R.id.btn_update).performClick();
        // Polling the prefs returns as soon as the final page is saved, even though the restart
        // may still be queued.
        waitFor(() -> lastSrno.equals(jackson().getString("last_srno", "")));
        return screen;
    }

    static SharedPreferences jackson() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Jackson", 0);
    }

    static List<String> stored() {
        // A fresh instance per call, closed in finally, reads the latest committed state from the
        // test thread.
        Realm realm = Realm.getDefaultInstance();
        try {
            List<String> rc = new ArrayList<>();
            for (RcRecord r : realm.where(RcRecord.class).findAllSorted("Rc_No")) {
                rc.add(r.getRcNo());
            }
            return rc;
        } finally {
            realm.close();
        }
    }

    List<String> serverRcNos() {
        List<String> rc = new ArrayList<>();
        synchronized (server) {
            for (Map<String, String> r : server.rows) {
                rc.add(r.get("Rc_No"));
            }
        }
        // Sorting the same way as stored turns a comparison of stored rows against server rows
        // into a plain list equality.
        Collections.sort(rc);
        return rc;
    }
}
