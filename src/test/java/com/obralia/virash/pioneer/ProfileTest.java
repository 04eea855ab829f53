/*
 * Exercises the Profile screen against a local PioneerServer: loading an agent's profile,
 * switching to edit mode, the validation dialogs shown on save, and that saved fields and a picked
 * photo reach the server. Before each test a fresh server is started and an agent logged in, and
 * the server is stopped afterwards. Profile loads and saves over the network off the main thread,
 * so the tests poll with ServerTestSupport.waitFor and read the server's maps only while holding
 * its lock. A successful save starts a new Profile, and the tests open that intent to check the
 * reloaded values.
 */
package com.obralia.virash.pioneer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Collections;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.PioneerServer;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    PioneerServer server;

    // A logged-in agent whose app id the server holds.
    @Before
    public void startLoggedIn() throws Exception {
        server = ServerTestSupport.startServer();
        ServerTestSupport.logIn(server);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Opens Profile with the given intent (null for a plain launch) and waits until the name field
     * is filled and groupAdapter is set, which the tests take to mean that both the profile and
     * the group list have been loaded.
     */
    static Profile open(Intent intent) throws InterruptedException {
        Profile p = Robolectric.buildActivity(Profile.class, intent).setup().get();
        ServerTestSupport.waitFor(() -> p.fullNameInput.length() > 0 && p.groupAdapter != null);
        return p;
    }

    /**
     * Clicks save and returns the message of the newest alert dialog, so it is only meaningful
     * where save is expected to stop at a validation dialog.
     */
    static String dialogAfterSave(Profile p) {
        p.saveFab.performClick();
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void showsEditsAndSavesTheProfile() throws Exception {
        Profile p = open(null);
        assertEquals("Ravi Kumar", p.fullNameInput.getText().toString());
        assertEquals("Pune", p.cityInput.getText().toString());
        assertEquals("West Zone", p.groupSpinner.getText().toString());
        assertEquals(3, p.groupList.size());
        assertEquals("North Zone", p.groupList.get(0));
        // Fields start disabled and are enabled only after the edit button is pressed.
        assertFalse(p.cityInput.isEnabled());

        p.editFab.performClick();
        // Runs any work the edit click posted to the main thread before enabled state and button
        // visibility are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(p.cityInput.isEnabled());
        assertEquals(View.VISIBLE, p.saveFab.getVisibility());
        assertTrue(p.editFab.getVisibility() != View.VISIBLE);

        // A five-digit alternate number fails before Aadhaar is checked; the Aadhaar value that
        // follows has 11 digits, one short of the 12 in the valid value used later.
        p.alternateMobileInput.setText("98765");
        assertEquals("Please Enter Valid Alternate Mobile number", dialogAfterSave(p));
        p.alternateMobileInput.setText("9876543210");
        p.aadharInput.setText("99887766554");
        assertEquals("Please Enter Valid Aadhar number", dialogAfterSave(p));

        p.aadharInput.setText("123412341234");
        p.cityInput.setText("Nashik");
        p.saveFab.performClick();
        // Save goes over the network, so the test waits for the screen started after it instead of
        // checking the server straight away.
        ServerTestSupport.waitFor(() -> shadowOf(p).peekNextStartedActivity() != null);
        // The server's maps are read under the server's monitor, the same lock the tests hold
        // whenever they change them.
        synchronized (server) {
            assertEquals("Nashik", server.agents.get("9000000001").get("city"));
        }
        // Opening the started intent checks that the values come back from the server, not just
        // from the old screen's fields.
        Profile reloaded = open(shadowOf(p).getNextStartedActivity());
        assertEquals("Nashik", reloaded.cityInput.getText().toString());
        assertEquals("9876543210", reloaded.alternateMobileInput.getText().toString());
    }

    @Test
    public void pickedPhotoIsUploadedAndProfileReloaded() throws Exception {
        Profile p = open(null);
        p.editPhotoText.performClick();
        Intent pick = shadowOf(p).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());

        // With a path column the screen can reach the image through the file path the cursor
        // returns.
        Uri uri = pickedImage(p, true);
        // Clearing the name lets the wait below detect the reload after the upload, because only a
        // reload fills it again.
        p.fullNameInput.setText("");
        shadowOf(p).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        ServerTestSupport.waitFor(() -> p.fullNameInput.length() > 0);
        synchronized (server) {
            assertTrue(server.photos.get("9000000001").length > 0);
        }
    }

    @Test
    public void profileNotFoundCanStillBeSaved() throws Exception {
        synchronized (server) {
            // The "profile" reply carries success "0" and a message, which the screen shows as a
            // toast; the test then saves with only the alternate number and Aadhaar filled.
            server.replies.put("profile", Collections.singletonMap("Profile", Map.of("success", "0", "message", "Profile not found")));
        }
        // Built directly rather than with open(), because open() waits for a filled name that
        // never arrives here.
        Profile p = Robolectric.buildActivity(Profile.class).setup().get();
        ServerTestSupport.waitFor(() -> "Profile not found".equals(ShadowToast.getTextOfLatestToast()));
        p.alternateMobileInput.setText("9876543210");
        p.aadharInput.setText("123412341234");
        p.saveFab.performClick();
        ServerTestSupport.waitFor(() -> shadowOf(p).peekNextStartedActivity() != null);
        synchronized (server) {
            assertEquals("9876543210", server.agents.get("9000000001").get("alt_mob_number"));
        }
    }

    @Test
    public void photoWithoutPathPickedAcrossRecreationIsUploaded() throws Exception {
        // The controller is kept so the activity can be recreated after the picker starts, as when
        // the screen is destroyed while the gallery is open.
        ActivityController<Profile> screen = Robolectric.buildActivity(Profile.class).setup();
        ServerTestSupport.waitFor(() -> screen.get().fullNameInput.length() > 0 && screen.get().groupAdapter != null);
        screen.get().editPhotoText.performClick();
        // recreate() gives a new Profile instance, and the result goes to that instance, so
        // whatever the first one kept about the pick must survive recreation for the upload to
        // happen.
        Profile p = screen.recreate().get();

        Uri uri = pickedImage(p, false);
        // The result is delivered straight to the recreated instance, since it never started the
        // picker itself.
        p.onActivityResult(1234, Activity.RESULT_OK, new Intent().setData(uri));
        ServerTestSupport.waitFor(() -> {
            synchronized (server) {
                return server.photos.containsKey("9000000001");
            }
        });
    }

    /** A picked JPEG, and what the gallery's provider answers for its path column (null without a path). */
    static Uri pickedImage(Profile p, boolean withPath) throws Exception {
        // A real 640x480 JPEG is written to the cache folder so that reading the uri's bytes
        // succeeds.
        File jpeg = new File(p.getCacheDir(), "picked.jpg");
        ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        Uri uri = Uri.fromFile(jpeg);
        // The cursor answers every column lookup with index 0 and always has a first row, so
        // whatever projection the screen queries resolves to the single value from getString.
        shadowOf(p.getContentResolver()).setCursor(uri, new BaseCursor() {
            @Override
            public int getColumnIndexOrThrow(String column) {
                return 0;
            }

            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public String getString(int column) {
                // With withPath false the path column reads as null, which the recreation test
                // uses to make the screen upload an image that has no file path.
                return withPath ? jpeg.getPath() : null;
            }
        });
        return uri;
    }
}
