/*
 * Drives the Upload screen through capture and upload for record 103. Details fill from the
 * server, the front slot is filled from the camera and the chassis slot through ScanActivity.
 * Submitting offline is refused with a toast, submitting online posts both files, and a reopened
 * screen shows those slots uploaded. It then checks the kit download request and its completion,
 * the "Not Available" dialog for a record with no kit, that HttpRequester skips an empty file name
 * built at run time, and capture on an unknown record. installCamera, takePicture and openUnknown
 * are also used by UploadOldTest.
 */
package com.obralia.virash.pioneer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;


import com.scanlibrary.ScanActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.PioneerServer;

@RunWith(RobolectricTestRunner.class)
public class UploadTest {

    @Test
    public void capturesWatermarksAndUploadsSlots() throws Exception {
        PioneerServer server = ServerTestSupport.startServer();
        try {
            installCamera();
            Upload upload = open("103", "GJ 05 AB 1234", "3");
            assertEquals("Example Corp", text(upload, R.id.tv_upload_agency));
            assertEquals("CH0000000003", text(upload, R.id.tv_upload_chasis));
            assertEquals("EN0000000003", text(upload, R.id.tv_upload_engine));
            assertEquals("GJ 05 AB 1234", text(upload, R.id.tv_upload_rc));
            assertEquals("Mahesh Shah", text(upload, R.id.tv_upload_custname));
            assertEquals("AGR-1003", text(upload, R.id.tv_upload_agrno));
            assertEquals("Example Finance Ltd", text(upload, R.id.tv_upload_company));
            // A slot reads "Not Uploaded" before capture, "Selected" after it, and "Is Uploaded"
            // once the server holds its file.
            assertEquals("Front Image Not Uploaded", text(upload, R.id.tv_upload_front_img));

            upload.findViewById(R.id.tv_upload_front_img).performClick();
            // The front slot starts the capture intent for a result, which the test answers as the
            // camera app would.
            Intent camera = shadowOf(upload).getNextStartedActivityForResult().intent;
            takePicture(camera, Uri.fromFile(new File(upload.currentPhotoPath)));
            // A null result intent is enough, since the picture is already in the file the capture
            // intent named.
            shadowOf(upload).receiveResult(camera, Activity.RESULT_OK, null);
            assertEquals("Front Image Selected", text(upload, R.id.tv_upload_front_img));
            File front = new File(upload.frontPath);
            // The kept picture is 1000 pixels high, not the 900 of the capture, so the screen
            // keeps a redrawn image rather than the camera's file as it was.
            assertEquals(1000, BitmapFactory.decodeFile(front.getPath()).getHeight());

            upload.findViewById(R.id.tv_upload_chasis_img).performClick();
            // The chassis slot goes through ScanActivity instead of straight to the camera; the
            // scanner starts its own capture, so the picture is taken for the scanner and its
            // result intent is handed back to Upload.
            Intent scan = shadowOf(upload).getNextStartedActivityForResult().intent;
            assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());
            ScanActivity scanner = Robolectric.buildActivity(ScanActivity.class, scan).setup().get();
            Intent scanCamera = shadowOf(scanner).getNextStartedActivityForResult().intent;
            // The scanner's output uri is used as the decode hint as well, since the scanner reads
            // the picture from there.
            takePicture(scanCamera, (Uri) scanCamera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
            shadowOf(scanner).receiveResult(scanCamera, Activity.RESULT_OK, null);
            assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
            shadowOf(upload).receiveResult(scan, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
            assertEquals("Chassis Image Selected", text(upload, R.id.tv_upload_chasis_img));
            File chassis = new File(upload.chassisPath);
            assertEquals(1000, BitmapFactory.decodeFile(chassis.getPath()).getHeight());

            // Offline, submit sends nothing and keeps the captured paths.
            ConnectivityManager cm = (ConnectivityManager) upload.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo online = cm.getActiveNetworkInfo();
            shadowOf(cm).setActiveNetworkInfo(null);
            // Submitting without a network only shows the toast and leaves the captured paths as
            // they were.
            upload.findViewById(R.id.btn_submit).performClick();
            assertEquals("Internet is required!", ShadowToast.getTextOfLatestToast());
            assertEquals(front.getPath(), upload.frontPath);
            shadowOf(cm).setActiveNetworkInfo(online);

            upload.findViewById(R.id.btn_submit).performClick();
            // The upload dialog opens at once on submit, while the success toast arrives only
            // after the server answers.
            assertEquals("Image Upload Started", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
            ServerTestSupport.waitFor(() -> "Image Uploaded Successfully".equals(ShadowToast.getTextOfLatestToast()));
            synchronized (server) {
                Map<String, byte[]> files = server.uploads.get("103");
                // Two slots were filled, so record 103 receives two files: front under filename1
                // and chassis under filename6, each identical to the file on the device.
                assertEquals(2, files.size());
                assertArrayEquals(Files.readAllBytes(front.toPath()), files.get("filename1"));
                assertArrayEquals(Files.readAllBytes(chassis.toPath()), files.get("filename6"));
            }

            // A fresh screen reads the slot states from the server, not from the earlier screen's
            // paths.
            Upload again = open("103", "GJ 05 AB 1234", "3");
            assertEquals("Front Image Is Uploaded", text(again, R.id.tv_upload_front_img));
            assertEquals("Chassis Image Is Uploaded", text(again, R.id.tv_upload_chasis_img));
            // A slot that was never captured still reads Not Uploaded after the reload.
            assertEquals("Back Image Not Uploaded", text(again, R.id.tv_upload_back_img));

            shadowOf(again).clearNextStartedActivities();
            again.findViewById(R.id.tv_download_repo).performClick();
            DownloadManager downloads = (DownloadManager) again.getSystemService(Context.DOWNLOAD_SERVICE);
            // Clicking the kit link enqueues exactly one DownloadManager request, for the record's
            // PDF on this server.
            assertEquals(1, shadowOf(downloads).getRequestCount());
            assertEquals(Uri.parse(server.baseUrl() + "/files/kit-103.pdf"), shadowOf(shadowOf(downloads).getRequest(0)).getUri());
            // The kit opens once its download completes.
            assertNull(shadowOf(again).getNextStartedActivity());
            again.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Intent.ACTION_VIEW, shadowOf(again).getNextStartedActivity().getAction());

            // Record 105 has no kit, so clicking shows the dialog and the request count stays at
            // one.
            Upload noKit = open("105", "MH 12 GH 9012", "5");
            noKit.findViewById(R.id.tv_download_repo).performClick();
            assertEquals("Not Available", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
            assertEquals(1, shadowOf(downloads).getRequestCount());

            // An empty path made at run time is skipped like the literal "".
            Map<String, String> params = new HashMap<>();
            params.put("url", ServerUrl.of("https://backend.example//app/upload-repo-images.php"));
            // new String("") is a separate object from the literal, so this entry is skipped only
            // if the empty check looks at the content rather than at identity with the literal.
            params.put("filename2", new String(""));
            params.put("filename3", front.getPath());
            params.put("repo_id", "103");
            // Constructing the requester starts the request; the wait below ends once filename3
            // has reached record 103.
            new HttpRequester(again, params, 1, null);
            ServerTestSupport.waitFor(() -> {
                synchronized (server) {
                    return server.uploads.get("103").containsKey("filename3");
                }
            });

            // A picture taken when the record's details could not be read still fills its slot.
            Upload unknown = openUnknown(Upload.class);
            unknown.findViewById(R.id.tv_upload_front_img).performClick();
            camera = shadowOf(unknown).getNextStartedActivityForResult().intent;
            takePicture(camera, Uri.fromFile(new File(unknown.currentPhotoPath)));
            shadowOf(unknown).receiveResult(camera, Activity.RESULT_OK, null);
            // The slot fills even though the details reply carried no record.
            assertEquals("Front Image Selected", text(unknown, R.id.tv_upload_front_img));
        } finally {
            server.stop();
        }
    }

    // A camera app the capture intent resolves to, and the permissions the screen asks for.
    static void installCamera() {
        Context app = RuntimeEnvironment.getApplication();
        // Granting these up front keeps the screen from stopping at a permission request before it
        // starts the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Adding this activity with a DEFAULT-category ACTION_IMAGE_CAPTURE filter makes the
        // capture intent resolve to an activity in the package manager.
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, filter);
    }

    // Plays the camera app: a 1200x900 JPEG into the file the capture intent names. Robolectric's
    // MediaStore.getBitmap reads no file, so it is told the size the screen will decode it as.
    static void takePicture(Intent capture, Uri decodedAs) throws Exception {
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The picture is written to the intent's EXTRA_OUTPUT uri, where the screen looks for it,
        // and is opened through the content resolver.
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(output)) {
            // The capture is 1200x900, the same size given to the decode hint below.
            ImageIO.write(new BufferedImage(1200, 900, BufferedImage.TYPE_INT_RGB), "jpg", out);
        }
        ShadowBitmapFactory.provideWidthAndHeightHints(decodedAs, 1200, 900);
    }

    // Opens the screen for a record the server does not know, once its details reply is handled.
    static <T extends Activity> T openUnknown(Class<T> screen) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("repo_id", "999").putExtra("rc_no", "XX 00 X 0000").putExtra("sr_no", "0");
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Waits until the latest dialog is no longer showing, which the test takes to mean that
        // the details reply for the unknown record has been handled.
        ServerTestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return activity;
    }

    /**
     * Opens Upload for the given record and waits until the shown RC number equals the one passed,
     * the sign that the details reply was applied.
     */
    private static Upload open(String repoId, String rcNo, String srNo) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Upload.class)
                .putExtra("repo_id", repoId).putExtra("rc_no", rcNo).putExtra("sr_no", srNo);
        Upload upload = Robolectric.buildActivity(Upload.class, intent).setup().get();
        ServerTestSupport.waitFor(() -> text(upload, R.id.tv_upload_rc).equals(rcNo));
        return upload;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
