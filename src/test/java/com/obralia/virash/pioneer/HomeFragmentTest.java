/*
 * Exercises the home fragment inside MainActivity. It covers the number search over RcRecord rows
 * stored in Realm, the series and state filters, the update button that the server's answer
 * reveals, and a failing update check that only completes after Home is left. setUp starts the
 * server and writes the agent's appNumber before any activity is built. openHome builds
 * MainActivity and drains the main looper so the fragment is attached. shown forces a layout so
 * the RecyclerView binds the rows that the assertions read.
 */
package com.obralia.virash.pioneer;

import static com.obralia.virash.pioneer.ServerTestSupport.startServer;
import static com.obralia.virash.pioneer.ServerTestSupport.waitFor;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.realm.Realm;
import server.PioneerServer;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    PioneerServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        // commit writes synchronously, so the number is in place before the activity is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("LOGIN", 0).edit().putString("appNumber", "9000000001").commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void searchListsStoredNumbersAndFiltersNarrowThem() throws Exception {
        // The server's 8 rows, stored as an import stores them.
        Realm realm = Realm.getDefaultInstance();
        // All eight rows go in one transaction. Mail_Date arrives as yyyy-MM-dd text and is parsed
        // to a Date.
        realm.beginTransaction();
        for (Map<String, String> row : server.rows) {
            RcRecord record = new RcRecord();
            record.setRcNo(row.get("Rc_No"));
            record.setMailDate(new SimpleDateFormat("yyyy-MM-dd").parse(row.get("Mail_Date")));
            record.setSrNo(row.get("SRNO"));
            realm.copyToRealm(record);
        }
        realm.commitTransaction();
        realm.close();

        View home = openHome().getView();
        EditText input = home.findViewById(R.id.numser);
        RecyclerView list = home.findViewById(R.id.recyclerview);
        SearchView series = home.findViewById(R.id.search);
        SearchView state = home.findViewById(R.id.search_state);
        // Appending one character at a time fires the text watcher on each keystroke. After the
        // fourth digit the list holds the four stored numbers containing 1234, in alphabetical
        // order, and the field has been emptied, as the next assertion checks.
        for (char c : "1234".toCharArray()) {
            input.append(String.valueOf(c));
        }
        assertEquals(asList("DL 03 CD 1234", "GJ 05 AB 1234", "MH 02 LM 1234", "MH 12 AB 1234"), shown(list));
        assertEquals("", input.getText().toString());

        // Filtering is asynchronous, hence the waits. The state query "mh" brings back MH 02 LM
        // 1234, which the series query "ab" had left out, so it filters the searched list rather
        // than the series result.
        series.setQuery("ab", false);
        waitFor(() -> shown(list).equals(asList("GJ 05 AB 1234", "MH 12 AB 1234")));
        state.setQuery("mh", false);
        waitFor(() -> shown(list).equals(asList("MH 02 LM 1234", "MH 12 AB 1234")));

        // The search action matches "CD" against whole numbers, so MH 14 CD 5678 appears even
        // though it lacks 1234. A second action with no new text sets the insert-number error
        // instead.
        input.setText("CD");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(asList("DL 03 CD 1234", "MH 14 CD 5678"), shown(list));
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("insert Number", input.getError().toString());

        // A number with no match swaps the list for the empty view and disables both filters.
        input.setText("9999");
        assertEquals(View.VISIBLE, home.findViewById(R.id.empty_tv).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        assertFalse(series.isEnabled() || state.isEnabled());
    }

    @Test
    public void updateButtonShowsOnServerYesAndOpensImport() throws Exception {
        HomeFragment fragment = openHome();
        View frame = fragment.getView().findViewById(R.id.frame_fab);
        // The fab frame becomes visible only after the server's update check answers yes, which
        // arrives asynchronously.
        waitFor(() -> frame.getVisibility() == View.VISIBLE);
        fragment.getView().findViewById(R.id.fab_update).performClick();
        assertEquals(ImportMaster_JacksonActivity.class.getName(),
                shadowOf(fragment.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedUpdateCheckAfterLeavingHomeShowsNothing() throws Exception {
        // An unknown path: the update check fails with a server error, once Home is left.
        System.setProperty("pioneer.server", server.baseUrl() + "/none");
        // The server's monitor is held from building MainActivity until the menu fragment is in
        // place, which puts the failed reply after Home has been replaced.
        synchronized (server) {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.findViewById(R.id.navigation_menu).performClick();
            main.getSupportFragmentManager().executePendingTransactions();
        }
        // The sleep gives the failed reply time to arrive, and idling the looper runs its
        // callback. No toast means the detached fragment ignored the failure.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowToast.showedToast("Server is not responding.Please try Again Later"));
    }

    static HomeFragment openHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling runs the pending fragment transaction, so frame_container already holds the
        // HomeFragment when it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    // The RC numbers the list shows, after a layout pass.
    static List<String> shown(RecyclerView list) {
        // A 1080 by 4000 exact size leaves room for every row of these short lists. Only laid-out
        // children are read, in layout order.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> rc = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rc.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_car_num)).getText().toString());
        }
        return rc;
    }
}
