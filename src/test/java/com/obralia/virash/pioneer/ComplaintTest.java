/*
 * Each test starts a fresh PioneerServer and stops it afterwards, then drives Complaint through
 * its view fields. An empty message must only set an error and post nothing. A filled one must be
 * posted with the logged-in number and then open MainActivity.
 */
package com.obralia.virash.pioneer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.PioneerServer;

@RunWith(RobolectricTestRunner.class)
public class ComplaintTest {
    PioneerServer server;

    @Before
    public void startServer() throws Exception {
        server = ServerTestSupport.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void postsMessageAndOpensMainButNotAnEmptyOne() throws Exception {
        ServerTestSupport.logIn(server);
        Complaint screen = Robolectric.buildActivity(Complaint.class).setup().get();
        screen.sendButton.performClick();
        assertEquals("Please write your message", screen.messageInput.getError().toString());
        // The server records posts on its own thread, so its lists are read under its lock.
        synchronized (server) {
            assertTrue(server.complaints.isEmpty());
        }

        screen.messageInput.setText("The list misses MH 12 XY 0001");
        screen.sendButton.performClick();
        // The post completes off the main thread, so the test polls until a started activity
        // appears.
        ServerTestSupport.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        synchronized (server) {
            assertEquals("9000000001", server.complaints.get(0).get("mobile_number"));
            assertEquals("The list misses MH 12 XY 0001", server.complaints.get(0).get("message"));
        }
    }
}
