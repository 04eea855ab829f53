/*
 * Runs Upload_old against a local server for record 104. The back image slot is filled from the
 * camera, submitting while offline sends nothing, and submitting online uploads the file.
 * Reopening the screen shows the slot uploaded, the kit opens only after its download completes,
 * and a record unknown to the server still accepts a capture. The camera app, the picture and the
 * unknown record come from UploadTest's helpers.
 */
package com.obralia.virash.pioneer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.PioneerServer;

@RunWith(RobolectricTestRunner.class)
public class UploadOldTest {

    @Test
    public void cameraSlotIsWatermarkedAndUploaded() throws Exception {
        PioneerServer server = ServerTestSupport.startServer();
        try {
            UploadTest.installCamera();
            Upload_old upload = open();
            assertEquals("Maruti Swift", text(upload, R.id.tv_upload_model));

            upload.findViewById(R.id.tv_upload_back_img).performClick();
            Intent camera = shadowOf(upload).getNextStartedActivityForResult().intent;
            // currentPhotoPath is the file the screen made for this capture; its uri gets the size
            // hint, so the screen decodes the picture at the written 1200x900.
            UploadTest.takePicture(camera, Uri.fromFile(new File(upload.currentPhotoPath)));
            shadowOf(upload).receiveResult(camera, Activity.RESULT_OK, null);
            assertEquals("Back Image Selected", text(upload, R.id.tv_upload_back_img));
            File back = new File(upload.backPath);
            // The kept file is 1060 pixels high against a 900 pixel capture, so Upload_old redraws
            // the image before keeping it; Upload's result in UploadTest is 1000.
            assertEquals(1060, BitmapFactory.decodeFile(back.getPath()).getHeight());

            // Offline, submit sends nothing and keeps the captured path.
            ConnectivityManager cm = (ConnectivityManager) upload.getSystemService(Context.CONNECTIVITY_SERVICE);
            // The current network info is kept so the same connection can be restored after the
            // offline check.
            NetworkInfo online = cm.getActiveNetworkInfo();
            shadowOf(cm).setActiveNetworkInfo(null);
            upload.findViewById(R.id.btn_submit).performClick();
            assertEquals(back.getPath(), upload.backPath);
            shadowOf(cm).setActiveNetworkInfo(online);

            upload.findViewById(R.id.btn_submit).performClick();
            ServerTestSupport.waitFor(() -> "Image Uploaded Successfully".equals(ShadowToast.getTextOfLatestToast()));
            synchronized (server) {
                // Only the back slot was filled, so record 104 receives one file, under filename2,
                // byte for byte the one kept on the device.
                Map<String, byte[]> files = server.uploads.get("104");
                assertEquals(1, files.size());
                assertArrayEquals(Files.readAllBytes(back.toPath()), files.get("filename2"));
            }
            Upload_old again = open();
            assertEquals("Back Image Is Uploaded", text(again, R.id.tv_upload_back_img));

            // The kit opens once its download completes.
            shadowOf(again).clearNextStartedActivities();
            // Clicking the kit link starts no activity by itself.
            again.findViewById(R.id.tv_download_repo).performClick();
            assertNull(shadowOf(again).getNextStartedActivity());
            // The completion broadcast for download id 0 is what makes the screen open the kit
            // with a view intent.
            again.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Intent.ACTION_VIEW, shadowOf(again).getNextStartedActivity().getAction());

            // A picture taken when the record's details could not be read still fills its slot.
            Upload_old unknown = UploadTest.openUnknown(Upload_old.class);
            unknown.findViewById(R.id.tv_upload_back_img).performClick();
            camera = shadowOf(unknown).getNextStartedActivityForResult().intent;
            UploadTest.takePicture(camera, Uri.fromFile(new File(unknown.currentPhotoPath)));
            shadowOf(unknown).receiveResult(camera, Activity.RESULT_OK, null);
            assertEquals("Back Image Selected", text(unknown, R.id.tv_upload_back_img));
        } finally {
            server.stop();
        }
    }

    /**
     * Opens Upload_old for record 104 and waits until the shown RC number equals the one passed,
     * which marks the details reply as handled.
     */
    private static Upload_old open() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Upload_old.class)
                .putExtra("repo_id", "104").putExtra("rc_no", "KA 01 EF 4321").putExtra("sr_no", "4");
        Upload_old upload = Robolectric.buildActivity(Upload_old.class, intent).setup().get();
        ServerTestSupport.waitFor(() -> text(upload, R.id.tv_upload_rc).equals("KA 01 EF 4321"));
        return upload;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
