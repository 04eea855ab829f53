/*
 * Tests the repo-request list screen, which loads the agent's requests from the test server and
 * shows each one with its status text and colour. Clicking a row opens a status dialog or the
 * upload screen, and the list can be narrowed by search. mobile_number is written with commit
 * before the activity is built, and the server is stopped in finally because this class has no
 * @After. holder lays the list out again on each call so the requested position is bound.
 */
package com.obralia.virash.pioneer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import server.PioneerServer;

@RunWith(RobolectricTestRunner.class)
public class MyrepoitemTest {

    @Test
    public void listsRequestsByStatusAndOpensUpload() throws Exception {
        PioneerServer server = ServerTestSupport.startServer();
        try {
            RuntimeEnvironment.getApplication().getSharedPreferences("LOGIN", Context.MODE_PRIVATE).edit()
                    .putString("mobile_number", "9000000001").commit();
            Myrepoitem screen = Robolectric.buildActivity(Myrepoitem.class).setup().get();
            RecyclerView list = screen.findViewById(R.id.recycler_repo);
            // The adapter is set only after the reply arrives, and the server holds six requests
            // for this agent.
            ServerTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 6);

            // Each entry is the RC number, the status text exactly as shown with its spacing, and
            // a date, which is checked only where it is not null.
            String[][] rows = {
                    {"MH 12 AB 1234", "Pending", "2024-05-20 @ 10:15:00"},
                    {"MH 14 CD 5678", "Cancelled by  Office Loan closed", null},
                    {"GJ 05 AB 1234", "Confirm by  Anil Desai Vehicle confirmed", null},
                    {"KA 01 EF 4321", "Barobar by  Anil Desai Settled", null},
                    {"MH 12 GH 9012", "Work in Progress by  Office Papers awaited", null},
                    {"DL 03 CD 1234", "Confirm by  Anil Desai Bill raised", null}};
            // The colours are parallel to rows. The background is a ColorDrawable, so its int is
            // compared with the resolved resource colour.
            int[] colours = {R.color.orange, R.color.red, R.color.green, R.color.primary_text, R.color.Yellow, R.color.green};
            for (int i = 0; i < rows.length; i++) {
                RepoAdapter.RepoViewHolder row = holder(list, i);
                assertEquals(rows[i][0], row.rcNumberView.getText().toString());
                assertEquals(rows[i][1], row.statusNewView.getText().toString());
                assertEquals(ContextCompat.getColor(screen, colours[i]), ((ColorDrawable) row.statusView.getBackground()).getColor());
                if (rows[i][2] != null) {
                    assertEquals(rows[i][2], row.dateView.getText().toString());
                }
            }

            // The pending and cancelled rows open a titled dialog instead of navigating.
            holder(list, 0).itemView.performClick();
            assertEquals("Status Pending", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
            holder(list, 1).itemView.performClick();
            assertEquals("Status Cancel", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

            ((SearchView) screen.findViewById(R.id.search_repo)).setQuery("mh 12", false);
            ServerTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
            assertEquals("MH 12 GH 9012", holder(list, 1).rcNumberView.getText().toString());
            holder(list, 1).itemView.performClick();
            Intent upload = shadowOf(screen).getNextStartedActivity();
            assertEquals(Upload.class.getName(), upload.getComponent().getClassName());
            // The click passes the request's repo id, RC number and serial to Upload as string
            // extras.
            assertEquals("105", upload.getStringExtra("repo_id"));
            assertEquals("MH 12 GH 9012", upload.getStringExtra("rc_no"));
            assertEquals("5", upload.getStringExtra("sr_no"));
        } finally {
            server.stop();
        }
    }

    private static RepoAdapter.RepoViewHolder holder(RecyclerView list, int position) {
        // measure(0, 0) is unspecified in both directions, and the 480 by 2000 layout fits all six
        // rows. A position that is not laid out has no holder, and
        // findViewHolderForAdapterPosition returns null for it.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        return (RepoAdapter.RepoViewHolder) list.findViewHolderForAdapterPosition(position);
    }
}
