/*
 * Drives the vehicle list end to end against a local test server. A saved login, one RcRecord in
 * Realm and a search text give MainActivity's list one row, and tapping that row opens a confirm
 * dialog. Confirming sends a request, whose fields the server records, and opens a contacts
 * dialog; its call, SMS and WhatsApp entries are checked through the intents they start. A second
 * confirm for the same vehicle is expected to be refused as already pending, and with no active
 * network a tap gives a dialog with a try-again button. The server is stopped in finally, so a
 * failing assertion does not leave it running.
 */
package com.obralia.virash.pioneer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Date;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import io.realm.Realm;
import server.PioneerServer;

@RunWith(RobolectricTestRunner.class)
public class VehicleAdapterTest {

    @Test
    public void tapRequestsVehicleAndOffersContacts() throws Exception {
        PioneerServer server = ServerTestSupport.startServer();
        try {
            Context app = RuntimeEnvironment.getApplication();
            // commit() writes the login synchronously, so the values are stored before the
            // activity below starts and reads them.
            app.getSharedPreferences("LOGIN", Context.MODE_PRIVATE).edit().putString("mobile_number", "9000000001")
                    .putString("appNumber", "9000000001").commit();
            // The record is written in a finished transaction before the activity is built, so the
            // list can find it when the search runs.
            Realm.getDefaultInstance().executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    RcRecord record = new RcRecord();
                    record.setRcNo("MH 02 LM 1234");
                    // The serial number "8" is expected to reach the server unchanged as the srno
                    // field.
                    record.setSrNo("8");
                    record.setMailDate(new Date());
                    realm.copyToRealm(record);
                }
            });
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            ((EditText) main.findViewById(R.id.numser)).setText("LM 1");
            // The search text "LM 1", set just above, is expected to match the record's RC number
            // "MH 02 LM 1234", which gives the list a row at position 0.
            RecyclerView list = main.findViewById(R.id.recyclerview);

            AlertDialog confirm = tap(list);
            assertEquals("MH 02 LM 1234", ((TextView) confirm.findViewById(R.id.tv_rc_num_alert)).getText().toString());
            // Confirming both sends the request and replaces the latest dialog with the contacts
            // dialog read next.
            confirm.findViewById(R.id.btn_yes).performClick();
            AlertDialog contacts = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Rc Number : MH 02 LM 1234", ((TextView) contacts.findViewById(R.id.tv_rc_num)).getText().toString());
            // Waits for the success toast, so the server has recorded the request before its list
            // is read.
            ServerTestSupport.waitFor(() -> "Request sent successfully".equals(ShadowToast.getTextOfLatestToast()));
            synchronized (server) {
                // The last recorded entry is this request's fields; its status is expected to go
                // in as Pending.
                Map<String, String> request = server.requests.get(server.requests.size() - 1);
                assertEquals("MH 02 LM 1234", request.get("rc_no"));
                assertEquals("8", request.get("srno"));
                assertEquals("Pending", request.get("status"));
            }

            // The dialer opens until the call permission is granted.
            contacts.findViewById(R.id.tv_call1).performClick();
            assertEquals(Intent.ACTION_DIAL, shadowOf(main).getNextStartedActivity().getAction());
            // With CALL_PHONE granted, the same tap is expected to place the call directly instead
            // of opening the dialer.
            shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
            contacts.findViewById(R.id.tv_call1).performClick();
            Intent call = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_CALL, call.getAction());
            // The ten-digit number is expected to be dialled with the +91 prefix.
            assertEquals("tel:+919000000001", call.getDataString());
            // The second contact's SMS entry is expected to address 9000000002, with the RC number
            // in the message body.
            contacts.findViewById(R.id.tv_sms2).performClick();
            Intent sms = shadowOf(main).getNextStartedActivity();
            assertEquals("smsto:+919000000002", sms.getDataString());
            assertEquals("Please Confirm Vehicle Number MH 02 LM 1234", sms.getStringExtra("sms_body"));
            contacts.findViewById(R.id.tv_whatsapp1).performClick();
            // WhatsApp is not installed under Robolectric, so the tap is expected to open its
            // store page and show a toast.
            assertEquals("market://details?id=com.whatsapp", shadowOf(main).getNextStartedActivity().getDataString());
            assertEquals("WhatsApp not Installed", ShadowToast.getTextOfLatestToast());

            // A second confirm for the same vehicle, while the first request is still pending on
            // the server.
            tap(list).findViewById(R.id.btn_yes).performClick();
            ServerTestSupport.waitFor(() -> "Request Not Sent".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
            assertEquals("A request for this vehicle is already pending", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

            ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
            // With no active network info the device counts as offline, so the next tap is
            // expected to show the try-again dialog instead of the confirm dialog.
            shadowOf(cm).setActiveNetworkInfo(null);
            assertNotNull(tap(list).findViewById(R.id.btn_tryagain));
        } finally {
            server.stop();
        }
    }

    private static AlertDialog tap(RecyclerView list) {
        // RecyclerView creates view holders only during layout, which Robolectric does not run by
        // itself; without these two calls, position 0 has no holder to click.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The row's click opens a dialog synchronously, so the latest dialog is the one this tap
        // produced.
        return ShadowAlertDialog.getLatestAlertDialog();
    }
}
